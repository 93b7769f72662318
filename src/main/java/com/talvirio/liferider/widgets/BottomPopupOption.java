/*
 * Inflates a full-width sheet once, fills its row container on each setItemText call and reports
 * row taps through one listener field read at tap time.
 */
package com.talvirio.liferider.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvirio.liferider.R;

/**
 * A choice list sliding up from the bottom of the screen, one row per item text, with a cancel
 * row. A tap on an item goes to the listener by position; the caller dismisses.
 */
public class BottomPopupOption {

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mItems;
    private onPopupWindowItemClickListener mListener;

    public BottomPopupOption(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.widgets_bottom_popup, null);
        mItems = view.findViewById(R.id.ll_popup_items);
        // The last argument makes the window focusable so it takes key events such as back; with
        // the transparent background and outside touch enabled, a touch outside also dismisses it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // The cancel row only dismisses; the item listener is not called for it.
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
    }

    public void setItemText(String... items) {
        // Old rows are removed first, so a second call replaces the list rather than appending to
        // it.
        mItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // Passing the container with attachToRoot false gives the row its layout params; the
            // cast needs the item layout's root to be a TextView.
            TextView item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.widgets_bottom_popup_item, mItems, false);
            item.setText(items[i]);
            // A copy of i for the lambda: with items ("A", "B") a tap on B reports 1.
            final int position = i;
            item.setOnClickListener(v -> {
                // Read when tapped, so the listener may be set before or after the rows; with none
                // set a tap does nothing and the sheet stays up.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
            mItems.addView(item);
        }
    }

    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        mListener = listener;
    }

    public void showPopupWindow() {
        // Anchored to the activity's decor view, so the activity's window must already be
        // attached.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
