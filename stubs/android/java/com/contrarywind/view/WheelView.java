// Stand-in for Android-PickerView 4.x's WheelView (com.contrarywind.view), written from the app's calls: no registry
// serves Android-PickerView. Draws the adapter's items as a vertical wheel with the selected one in the middle
// between two lines; dragging turns it, a tap on an item brings it to the middle, and the listener hears where it
// settles. An index out of range selects the nearest item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    private float position, downPosition, downY;
    private boolean moved;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
    }

    public void setCurrentItem(int index) {
        current = index;
        int count = count();
        if (count > 0) current = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        position = current;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), centerY = getHeight() / 2f, centerX = getWidth() / 2f;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int count = count();
        if (count == 0) return;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) continue;
            // Items are drawn flat and fade to gray by distance, where the library bends them
            // around a three-dimensional wheel.
            float distance = i - position, y = centerY + distance * h;
            boolean center = Math.abs(distance) < 0.5f;
            paint.setTextSize(center ? textSize * 1.1f : textSize);
            paint.setColor(center ? textColorCenter : Color.argb(Math.max(40, 160 - (int) (Math.abs(distance) * 35)), 0x55, 0x55, 0x55));
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downPosition = position;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > itemHeight() / 4) moved = true;
                position = downPosition - dy / itemHeight();
                if (!cyclic) position = Math.max(0, Math.min(position, count - 1));
                invalidate();
                return true;
            // Release snaps straight to the nearest item with no fling or easing, unlike the
            // library, which keeps scrolling with the swipe's speed before settling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) position = downPosition + (event.getY() - getHeight() / 2f) / itemHeight();
                int before = current;
                setCurrentItem(Math.round(position));
                if (current != before && listener != null) listener.onItemSelected(current);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
