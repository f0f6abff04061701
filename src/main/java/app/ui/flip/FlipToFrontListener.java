/*
 * Does the same end-of-flip work as FlipToBackListener: on animator end it shows one of the flip
 * view's first two children according to its current state, reports FRONT_SIDE or BACK_SIDE to the
 * view's flip listener, and for a non-front end with auto flip-back on posts a
 * FlipToFrontFlipBackTask after the view's delay.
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
public class FlipToFrontListener implements Animator.AnimatorListener {
    /**
     * Public so FlipToFrontFlipBackTask can call flipTheView on it.
     */
    public final EasyFlipView flipView;

    public FlipToFrontListener(EasyFlipView easyFlipView) {
        this.flipView = easyFlipView;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any side other than FRONT_SIDE takes the else branch.
        if (this.flipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
            // Exactly one of the two views ends visible; GONE also removes the hidden one from
            // layout.
            this.flipView.getChildAt(0).setVisibility(View.GONE);
            this.flipView.getChildAt(1).setVisibility(View.VISIBLE);
            // The callback is optional; without this check a missing one would throw.
            if (this.flipView.getOnFlipListener() != null) {
                this.flipView.getOnFlipListener().onViewFlipCompleted(this.flipView, EasyFlipView.FlipState.FRONT_SIDE);
            }
        } else {
            this.flipView.getChildAt(0).setVisibility(View.VISIBLE);
            this.flipView.getChildAt(1).setVisibility(View.GONE);
            if (this.flipView.getOnFlipListener() != null) {
                // This branch reports BACK_SIDE whatever the state actually was, since any
                // non-front state lands here.
                this.flipView.getOnFlipListener().onViewFlipCompleted(this.flipView, EasyFlipView.FlipState.BACK_SIDE);
            }
            // Only a back-side end posts a task, so a flip that ends on the front never schedules
            // another one.
            if (this.flipView.isAutoFlipBack()) {
                // new Handler() binds to this thread's looper; the posted task keeps the listener
                // and view alive until the delay ends.
                new Handler().postDelayed(new FlipToFrontFlipBackTask(this),
                        this.flipView.getAutoFlipBackTime());
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
