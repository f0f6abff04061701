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
public class FlipAnimatorListenerB implements Animator.AnimatorListener {
    public final EasyFlipView flipView;

    public FlipAnimatorListenerB(EasyFlipView easyFlipView) {
        this.flipView = easyFlipView;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any side other than FRONT_SIDE takes the else branch.
        if (EasyFlipView.a(this.flipView) == EasyFlipView.a_2.FRONT_SIDE) {
            // Exactly one of the two views ends visible; GONE also removes the hidden one from
            // layout.
            EasyFlipView.b(this.flipView).setVisibility(View.GONE);
            EasyFlipView.c(this.flipView).setVisibility(View.VISIBLE);
            // The callback is optional; without this check a missing one would throw.
            if (EasyFlipView.d(this.flipView) != null) {
                EasyFlipView.d(this.flipView).a(this.flipView, EasyFlipView.a_2.FRONT_SIDE);
            }
        } else {
            EasyFlipView.b(this.flipView).setVisibility(View.VISIBLE);
            EasyFlipView.c(this.flipView).setVisibility(View.GONE);
            if (EasyFlipView.d(this.flipView) != null) {
                EasyFlipView.d(this.flipView).a(this.flipView, EasyFlipView.a_2.BACK_SIDE);
            }
            if (EasyFlipView.e(this.flipView)) {
                // new Handler() binds to this thread's looper; the posted task keeps the listener
                // and view alive until the delay ends.
                new Handler().postDelayed(new FlipBackTaskB(this),
                        EasyFlipView.f(this.flipView));
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
