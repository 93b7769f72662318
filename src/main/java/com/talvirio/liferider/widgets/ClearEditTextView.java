/*
 * Keeps the right compound drawable in step with focus and text. A text watcher and the focus
 * callback both call one update that puts the clear icon in or takes it out. The touch handler
 * treats a release over that icon's strip as a clear.
 */
package com.talvirio.liferider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText showing a clear button at its right end while it has focus and text; a tap on the
 * button empties it.
 */
public class ClearEditTextView extends AppCompatEditText {
    /**
     * Loaded once from the platform icons and reused for every show.
     */
    private final Drawable mClear;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon scales with the text: a 16 px text size gives 22 px, since 22.4 is truncated.
        int size = (int) (getTextSize() * 1.4f);
        mClear.setBounds(0, 0, size, size);
        // Fires after every edit, including the setText("") from a clear tap, which hides the icon
        // again.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
        // Syncs once for any text set by the superclass before the watcher existed.
        updateClear();
    }

    private void updateClear() {
        // The left, top and bottom drawables are read back and kept, so only the right slot
        // changes.
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release is checked, so the press and any moves still reach the superclass. With
        // width 300, right padding 10 and a 22 px icon, x ≥ 268 counts as a hit.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            // Consuming the release stops the superclass from also handling it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
