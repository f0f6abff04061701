// Stand-in for EasyFlipView (com.wajahatkarim3:easyflipview): a FrameLayout of two children, child 0 the back side and
// child 1 the front side. flipTheView() turns it over with the animation_* animators; app/ui/flip's listeners end
// each flip (the hidden side GONE) and tell the OnFlipAnimationListener which side shows.
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.flip.AnimationResources;
import app.ui.flip.FlipToBackListener;
import app.ui.flip.FlipToFrontListener;

public class EasyFlipView extends FrameLayout {
    public enum FlipState { FRONT_SIDE, BACK_SIDE }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView flipView, FlipState newCurrentSide);
    }

    private FlipState currentFlipState = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener onFlipListener;
    private AnimatorSet flip;
    // Flipping back by itself: the app never turns it on, the flip listeners read it.
    private boolean autoFlipBack;
    private int autoFlipBackTime = 1000;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        // The attributes reach FrameLayout only, so this stub reads none of EasyFlipView's own
        // attributes, such as flip duration or auto flip back, which the library reads in this
        // constructor.
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 2) getChildAt(0).setVisibility(GONE); // the front side shows first
    }

    /** Turns the view over to the other side; does nothing while a flip runs. */
    public void flipTheView() {
        if (getChildCount() < 2 || flip != null && flip.isRunning()) return;
        boolean toBack = currentFlipState == FlipState.FRONT_SIDE;
        View back = getChildAt(0), front = getChildAt(1);
        Animator out = AnimatorInflater.loadAnimator(getContext(),
                toBack ? AnimationResources.animation_horizontal_flip_out : AnimationResources.animation_horizontal_right_out);
        Animator in = AnimatorInflater.loadAnimator(getContext(),
                toBack ? AnimationResources.animation_horizontal_flip_in : AnimationResources.animation_horizontal_right_in);
        out.setTarget(toBack ? front : back);
        in.setTarget(toBack ? back : front);
        back.setVisibility(VISIBLE);
        front.setVisibility(VISIBLE);
        currentFlipState = toBack ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        flip = new AnimatorSet();
        flip.playTogether(out, in);
        flip.addListener(toBack ? new FlipToBackListener(this) : new FlipToFrontListener(this));
        flip.start();
    }

    public FlipState getCurrentFlipState() {
        return currentFlipState;
    }

    public OnFlipAnimationListener getOnFlipListener() {
        return onFlipListener;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public boolean isAutoFlipBack() {
        return autoFlipBack;
    }

    public int getAutoFlipBackTime() {
        return autoFlipBackTime;
    }
}
