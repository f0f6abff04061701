// Stand-in for the Google Mobile Ads SDK's MobileAds (the ads SDK is not served): its ads are blank.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: blank ads need no ad network.
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on each call, where the real method returns one shared instance.
        return new RewardedVideoAd();
    }
}
