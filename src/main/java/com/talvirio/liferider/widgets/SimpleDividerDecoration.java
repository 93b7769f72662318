/*
 * Draws a horizontal line between RecyclerView rows. getItemOffsets opens a gap of the given space
 * above every row except adapter position 0. onDraw draws a line across each visible row's width,
 * centred in that gap, and skips the same first row so lines appear only between items.
 */
package com.talvirio.liferider.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性divider
 *
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;

    /**
     * Only mTop is set, from dividerSpace; the other sides stay 0.
     */
    private int mLeft = 0, mTop = 0, mRight = 0, mBottom = 0;

    public SimpleDividerDecoration(Context context) {
        // Color 0 is no resource id, so the catch below uses it as a raw color; the line is 2px
        // thick in a 20px gap.
        this(context, 0, 2, 20);
    }

    public SimpleDividerDecoration(Context context, int dividerColor, int dividerHeight, float left, float right) {
    }

    /**
     * @param context       context
     * @param dividerColor  color
     * @param dividerHeight 线宽
     * @param dividerSpace  条目间距
     */
    public SimpleDividerDecoration(Context context, int dividerColor, float dividerHeight, float dividerSpace) {
        mTop = (int) dividerSpace;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(dividerHeight);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {
            // dividerColor is first tried as a color resource id; if the lookup throws, it is
            // taken as a raw ARGB value.
            mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        } catch (Exception ignored) {
            mPaint.setColor(dividerColor);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int positon = parent.getChildAdapterPosition(view);
            if (positon == 0) {
                continue;
            }
            drawDivider(c, view);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = mTop;
        int postion = parent.getChildAdapterPosition(view);
        if (postion == 0) {
            //首个条目之上不绘制divider
            top = 0;
        }
        outRect.set(mLeft, top, mRight, mBottom);
    }

    private void drawDivider(Canvas c, View view) {
        final int left = view.getLeft();
        final int right = left + view.getWidth();
        //在条目间隔的中间绘制
        final float bottom = view.getTop() - mTop / 2;
        c.drawLine(left, bottom, right, bottom, mPaint);
    }
}
