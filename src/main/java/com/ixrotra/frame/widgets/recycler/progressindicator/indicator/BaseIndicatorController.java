/*
 * Holds the view to draw on and the running animators; subclasses supply draw and createAnimation.
 * setAnimationStatus(true) creates the animators once, and false cancels and drops them, so
 * repeating either value does nothing. setTarget must run before getWidth or getHeight, which read
 * the target's size.
 */
package com.ixrotra.frame.widgets.recycler.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws a progress indicator on its target view and animates it; createAnimation starts the
 * animators it returns.
 */
public abstract class BaseIndicatorController {
    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void setAnimationStatus(boolean running) {
        if (running && mAnimators == null) {
            mAnimators = createAnimation();
        } else if (!running && mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
            // Dropping the list lets the next setAnimationStatus(true) build fresh animators.
            mAnimators = null;
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
