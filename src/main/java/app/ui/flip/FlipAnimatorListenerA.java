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
public class FlipAnimatorListenerA implements Animator.AnimatorListener {
    public final EasyFlipView flipView;

    public FlipAnimatorListenerA(EasyFlipView easyFlipView) {
        this.flipView = easyFlipView;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Check whether the flipView is in the front side state.
        if (EasyFlipView.a(this.flipView) == EasyFlipView.a_2.FRONT_SIDE) {
            // Exactly one of the two views ends visible; GONE also removes the hidden one from
            // layout.
            EasyFlipView.b(this.flipView).setVisibility(View.GONE);
            EasyFlipView.c(this.flipView).setVisibility(View.VISIBLE);

            // Notify the flip callback listener, if any, of the front side state
            if (EasyFlipView.d(this.flipView) != null) {
                EasyFlipView.d(this.flipView).a(this.flipView, EasyFlipView.a_2.FRONT_SIDE);
            }
        } else {
            // Reached for any side other than FRONT_SIDE, and only this branch can schedule a
            // delayed task.
            EasyFlipView.b(this.flipView).setVisibility(View.VISIBLE);
            EasyFlipView.c(this.flipView).setVisibility(View.GONE);

            // Notify the flip callback listener, if any, of the back side state
            if (EasyFlipView.d(this.flipView) != null) {
                EasyFlipView.d(this.flipView).a(this.flipView, EasyFlipView.a_2.BACK_SIDE);
            }

            // If flipping back is enabled, flip the view again after the delay
            if (EasyFlipView.e(this.flipView)) {
                // new Handler() binds to the looper of the thread running this callback; the task
                // keeps this listener and its view alive until it fires.
                new Handler().postDelayed(new FlipBackTaskA(this),
                        EasyFlipView.f(this.flipView));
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
