package app.ads

import a.b.a.m
import android.os.Build
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import b.b.b.b.a.b_2

class AdVisibilityListener(
    private val adView: AdView,
    private val animate: Boolean
) : b_2() {
    /**
     * Shows the banner once loaded; nothing happens without a parent or while the activity is
     * finishing.
     */
    override fun onAdLoaded() {
        val parent = adView.parent as ViewGroup? ?: return
        val activity = parent.context as? m
        if (activity != null && !activity.isFinishing) {
            // Transitions need KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animate) {
                TransitionManager.beginDelayedTransition(parent)
            }
            adView.visibility = View.VISIBLE
        }
    }
}
