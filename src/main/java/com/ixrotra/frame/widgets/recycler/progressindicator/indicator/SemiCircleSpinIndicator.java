/*
 * Loading indicator that draws a 120-degree arc inside its bounds and keeps rotating its target
 * view through a full turn every 600 ms.
 */
package com.ixrotra.frame.widgets.recycler.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 旋转的半圆弧
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF circleBounds = new RectF(0,0,getWidth(), getHeight());
        // In Android canvas angles 0 is at three o'clock and angles grow clockwise, so the arc
        // runs from -60 to 60 degrees; useCenter false leaves out the radii.
        canvas.drawArc(circleBounds, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is started here, before it is returned, and it repeats without end.
        rotateAnim.start();
        animators.add(rotateAnim);

        return animators;
    }
}
