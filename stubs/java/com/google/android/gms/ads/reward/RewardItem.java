// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a video grants (the app reads none of its members).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
