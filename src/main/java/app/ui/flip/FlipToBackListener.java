/*
 * Finishes an EasyFlipView flip once the animator ends: it reads the view's current state, shows
 * one of its first two children and hides the other, then tells the view's flip listener which
 * side is now up. When the state is not FRONT_SIDE and auto flip-back is on, it posts a
 * FlipToBackFlipBackTask that flips the view again after the view's delay. Start, cancel and
 * repeat are ignored; an Animator that is cancelled still calls onAnimationEnd, so the swap
 * happens then too.
 */
package app.ui.flip;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.wajahatkarim3.easyflipview.EasyFlipView;

/***
 * It is a listener object responsible to complete the animation from Front to Back side or
 * from Back Side to Front side.
 *
 */
public class FlipToBackListener implements Animator.AnimatorListener {
    /**
     * Public so the posted flip-back task can reach the view.
     */
    public final EasyFlipView flipView;

    public FlipToBackListener(EasyFlipView easyFlipView) {
        this.flipView = easyFlipView;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Check whether the flipView is in the front side state.
        if (this.flipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
            // Exactly one of the two views ends visible; GONE also removes the hidden one from
            // layout.
            this.flipView.getChildAt(0).setVisibility(View.GONE);
            // getChildAt gives null past the last child, so the flip view needs at least two
            // children by the time a flip ends.
            this.flipView.getChildAt(1).setVisibility(View.VISIBLE);

            // Notify the flip callback listener, if any, of the front side state
            if (this.flipView.getOnFlipListener() != null) {
                this.flipView.getOnFlipListener().onViewFlipCompleted(this.flipView, EasyFlipView.FlipState.FRONT_SIDE);
            }
        } else {
            // Reached for any side other than FRONT_SIDE, and only this branch can schedule a
            // delayed task.
            this.flipView.getChildAt(0).setVisibility(View.VISIBLE);
            this.flipView.getChildAt(1).setVisibility(View.GONE);

            // Notify the flip callback listener, if any, of the back side state
            if (this.flipView.getOnFlipListener() != null) {
                this.flipView.getOnFlipListener().onViewFlipCompleted(this.flipView, EasyFlipView.FlipState.BACK_SIDE);
            }

            // If flipping back is enabled, flip the view again after the delay
            if (this.flipView.isAutoFlipBack()) {
                // new Handler() binds to the looper of the thread running this callback; the task
                // keeps this listener and its view alive until it fires.
                new Handler().postDelayed(new FlipToBackFlipBackTask(this),
                        this.flipView.getAutoFlipBackTime());
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
