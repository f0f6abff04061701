/*
 * Reveals a banner once its ad has loaded. When animate is true and the device runs API 19 or
 * newer, a delayed layout transition animates the change.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import android.os.Build
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener

class AdVisibilityListener(
    private val adView: AdView,
    private val animate: Boolean
) : AdListener() {
    override fun onAdLoaded() {
        // Skipped when the view is detached, its context is not an AppCompatActivity, or that
        // activity is finishing.
        val parent = adView.parent as ViewGroup? ?: return
        val activity = parent.context as? AppCompatActivity
        if (activity != null && !activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animate) {
                TransitionManager.beginDelayedTransition(parent)
            }
            adView.visibility = View.VISIBLE
        }
    }
}
