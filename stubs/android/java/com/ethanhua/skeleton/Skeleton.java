// Stand-in for Skeleton (com.ethanhua.skeleton), written from the app's calls: no registry serves it. bind(view)
// builds a screen that, while shown, puts a placeholder layout in the view's place (same parent, index and layout
// params) over a background of the given colour and pulses it for the given duration; hide puts the view back.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class Skeleton implements SkeletonScreen {
    private final View source;
    private int layoutRes, duration = 1000, colorRes = android.R.color.white;
    private View skeleton;
    private ObjectAnimator pulse;

    private Skeleton(View source) {
        this.source = source;
    }

    public static Skeleton bind(View view) {
        return new Skeleton(view);
    }

    public Skeleton load(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public Skeleton duration(int duration) {
        this.duration = duration;
        return this;
    }

    public Skeleton color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) source.getParent();
        if (parent == null) return;
        if (skeleton == null) {
            skeleton = LayoutInflater.from(source.getContext()).inflate(layoutRes, parent, false);
            skeleton.setBackgroundColor(ContextCompat.getColor(source.getContext(), colorRes));
        }
        int index = parent.indexOfChild(source);
        parent.removeView(source);
        parent.addView(skeleton, index, source.getLayoutParams());
        pulse = ObjectAnimator.ofFloat(skeleton, View.ALPHA, 1f, 0.4f);
        pulse.setDuration(duration / 2);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    @Override
    public void hide() {
        if (skeleton == null || skeleton.getParent() == null) return;
        pulse.cancel();
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        int index = parent.indexOfChild(skeleton);
        parent.removeView(skeleton);
        parent.addView(source, index, skeleton.getLayoutParams());
    }
}
