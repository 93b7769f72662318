// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), written from the app's calls: the served
// com.github.chrisbanes.photoview:library 1.2.4 is PhotoView 1.x, with another package and on the support library.
// An ImageView that fits its image, zooms with two fingers or a double tap, pans when zoomed, and reports a single
// tap to its OnClickListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    /**
     * Zoom is capped at 4x here, while PhotoView's default maximum scale is 3 and can be changed
     * with setMaximumScale.
     */
    private static final float MAX_ZOOM = 4f;
    private final Matrix base = new Matrix(), zoom = new Matrix(), shown = new Matrix();
    private final ScaleGestureDetector scaler;
    private final GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap jumps straight to 2.5x, or back to 1x once zoomed, with no
                // animation; PhotoView steps through its medium (1.75) and maximum (3) scales and
                // animates each step.
                zoomBy(zoomLevel() > 1.01f ? 1 / zoomLevel() : 2.5f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging only pans while the finger moves, with no fling afterwards; PhotoView
                // keeps the image moving after a fling.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    private float zoomLevel() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float level = zoomLevel();
        factor = Math.max(1 / level, Math.min(factor, MAX_ZOOM / level));
        zoom.postScale(factor, factor, x, y);
        apply();
    }

    /** Shows base then zoom, keeping the image over the view (centred on an axis where it is smaller). */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) return;
        shown.set(base);
        shown.postConcat(zoom);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        shown.mapRect(rect);
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(zoomLevel() > 1.01f);
    }

    private void fit() {
        Drawable drawable = getDrawable();
        if (zoom == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) return;
        base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomLevel() > 1.01f);
        }
        scaler.onTouchEvent(event);
        if (!scaler.isInProgress()) gestures.onTouchEvent(event);
        return true;
    }
}
