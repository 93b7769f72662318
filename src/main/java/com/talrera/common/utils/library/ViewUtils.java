/*
 * Small static view helpers: a global click debounce, builders that inflate layouts into new
 * views, and a margin setter. isFastDoubleClick keeps the time of the last accepted click in one
 * static field, so every caller shares a single one-second window.
 */
package com.talrera.common.utils.library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted clicks update lastClickTime. Taps 500 ms apart at 0, 500 and 1000 ms
        // return false, true, false, because a gap of exactly 1000 is not below 1000, and a zero
        // or negative gap also counts as a new click.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 在Activity中创建ActionBar
     */
    public static View createActionBar(Activity activity, int top, int content) {
        //底层布局
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Clickable makes the container consume touches that its children leave unhandled.
        layout.setClickable(true);
        // Inflating with a null root drops the layout root's own params, so the top view gets
        // LinearLayout defaults while the content below is given MATCH_PARENT both ways.
        layout.addView(activity.getLayoutInflater().inflate(top, null));
        layout.addView(activity.getLayoutInflater().inflate(content, null),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * 在上下文中创建View
     */
    public static View createView(Context context, int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * 添加流式标签
     */
    public static View addFlowLabel(String labelName, Context mContext, int layoutResId, int tvResId, int bgResId) {
        View flowLabel = createView(mContext, layoutResId);
        // tvResId must name a TextView inside layoutResId, otherwise tvLabel is null and the next
        // line throws.
        TextView tvLabel = flowLabel.findViewById(tvResId);
        tvLabel.setText(labelName);
        tvLabel.setBackgroundResource(bgResId);
        return flowLabel;
    }

    /**
     * 设置View的边距
     */
    public static void margin(View view, int left, int top, int right, int bottom) {
        // Views whose params carry no margins are left unchanged; requestLayout makes the new
        // pixel margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
