// Stand-in for the Google Mobile Ads SDK's banner AdView: a view for layouts that "loads" a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The blank ad is reported loaded from the view's message queue, as a real load ends later. */
    public void loadAd(AdRequest request) {
        // Loads with no ad size or unit ID set, where the real view throws IllegalStateException.
        post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
