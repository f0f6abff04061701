/*
 * Holds the state a countdown task reads on each tick: the target text view, a handler for
 * scheduling, the remaining count, an optional listener and one pop-in animation that is replayed
 * for every number.
 */
package app.countdown

import android.os.Handler
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class CountdownAnimator(val textView: TextView, var startValue: Int) {

    interface CountdownListener {
    }

    val handler = Handler()
    val tickTask: Runnable = CountdownTask(this)
    /**
     * The scale grows from zero to full size around the view's centre over 1000 ms. The fade runs
     * from 750 ms to 1000 ms, so the number vanishes as it reaches full size.
     */
    var animation: Animation = AnimationSet(false).also {
        val scaleAnim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000L
            interpolator = FastOutSlowInInterpolator()
        }
        val alphaAnim = AlphaAnimation(1f, 0f).apply {
            startOffset = 750L
            duration = 250L

        }
        it.addAnimation(scaleAnim)
        it.addAnimation(alphaAnim)
    }

    var listener: CountdownListener? = null
    /**
     * Starts at zero, so a task run before this is set goes straight to the finish branch.
     */
    internal var remaining = 0

}
