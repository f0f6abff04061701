// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: the key under which an AdRequest keeps the AdMob extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
