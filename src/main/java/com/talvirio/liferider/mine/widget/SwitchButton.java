/*
 * Draws a two-state pill switch itself and keeps the state in mStatus, which a click toggles and
 * setDefaultStatus overwrites. Both paths call invalidate so onDraw repaints from mStatus.
 */
package com.talvirio.liferider.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A toggle: status 1 (on, orange track, thumb right) or 0 (off, grey track, thumb left). A tap
 * flips it and tells the listener; setDefaultStatus sets it without telling.
 */
public class SwitchButton extends View {

    public interface OnSwitchListener {
        void onSwitchChange();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStatus;
    private OnSwitchListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Any value other than 1 flips to 1, so a stored 5 becomes 1 after one tap.
            mStatus = mStatus == 1 ? 0 : 1;
            invalidate();
            if (mListener != null) {
                mListener.onSwitchChange();
            }
        });
    }

    public int getCurrentStatus() {
        return mStatus;
    }

    /**
     * Takes any int; only 1 draws as on, every other value draws as off.
     */
    public void setDefaultStatus(int status) {
        mStatus = status;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 40 view, r is 20 and inset 4: the track has fully round ends and the thumb,
        // radius 16, sits at x 80 when on and x 20 when off.
        float w = getWidth(), h = getHeight(), r = h / 2, inset = h / 10;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mStatus == 1 ? 0xFFFF6200 : 0xFFCCCCCC);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mStatus == 1 ? w - r : r, r, r - inset, mPaint);
    }
}
