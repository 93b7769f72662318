package com.talvirio.liferider.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.iwgang.countdownview.CountdownView;

/**
 * The countdown of an order row, declared in layouts under this name.
 */
public class MyCountdownView extends CountdownView {

    public MyCountdownView(Context context) {
        super(context);
    }

    public MyCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
