// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks the app overrides, empty by default.
package com.google.android.gms.ads;

/**
 * Only these two callbacks exist here, where the real class also has onAdFailedToLoad, onAdOpened
 * and others.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
