/*
 * Runs the given callback only when an animation ends; the start, repeat and cancel callbacks are
 * left empty.
 */
package app.game.events

import android.animation.Animator

class AnimatorEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
    }
}
