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

public class Skeleton {
    public static Builder bind(View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View source;
        private int layoutRes, duration = 1000, colorRes = android.R.color.white;

        Builder(View source) {
            this.source = source;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public SkeletonScreen show() {
            View skeleton = LayoutInflater.from(source.getContext()).inflate(layoutRes, null);
            skeleton.setBackgroundColor(ContextCompat.getColor(source.getContext(), colorRes));
            ObjectAnimator pulse = ObjectAnimator.ofFloat(skeleton, View.ALPHA, 1f, 0.4f);
            pulse.setDuration(duration / 2);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    if (swap(source, skeleton)) pulse.start();
                }

                @Override
                public void hide() {
                    if (swap(skeleton, source)) pulse.cancel();
                }
            };
            screen.show();
            return screen;
        }
    }

    /** Puts {@code to} in {@code from}'s place, if {@code from} has one. */
    private static boolean swap(View from, View to) {
        ViewGroup parent = (ViewGroup) from.getParent();
        if (parent == null) return false;
        int index = parent.indexOfChild(from);
        parent.removeView(from);
        parent.addView(to, index, from.getLayoutParams());
        return true;
    }
}
