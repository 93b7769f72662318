/*
 * Sizes a scroll view to its first child while capping the height, so short content shrinks the
 * view and taller content scrolls inside it.
 */
package com.talvirio.liferider.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class AutoFitScrollView extends NestedScrollView {


    /**
     * Height cap in pixels, since setMeasuredDimension takes raw pixel sizes.
     */
    private static final int MAX_HEIGHT = 300;

    public AutoFitScrollView(Context context) {
        super(context);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs a child at index 0; it is measured with this view's incoming specs.
        View  view = getChildAt(0);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        //宽为子控件的宽度，高为子控件高度与设置中高度较小的那个
        widthMeasureSpec = view.getMeasuredWidth();
        // For example, a child measured 500 tall gives 300, and one measured 120 tall gives 120.
        heightMeasureSpec = Math.min(view.getMeasuredHeight(), MAX_HEIGHT);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
