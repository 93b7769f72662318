/*
 * A Builder gathers items and styling, and build passes the Builder to the private constructor.
 * The constructor makes the rounded content column and the PopupWindow, then renders the rows. The
 * menu keeps the Builder and rereads its item list and styling whenever it redraws. The click
 * listener is a field read at tap time, so it can be set after build.
 */
package com.talvirio.liferider.widgets.popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark drop-down list of ActionItems under an anchor view, rows parted by lines. A tap on a row
 * goes to the listener's onItemClick and onItemClickListener. A menu that is not cancelable
 * takes no focus and stays up when the screen behind is touched.
 */
public class PopMenu {

    /**
     * Implement the form that suits: both are called for each tap.
     */
    public interface OnItemClickListener {
        default void onItemClick(int position) {
        }

        default void onItemClickListener(ActionItem item, int position) {
        }
    }

    /**
     * Kept because fill reads the items and styling again when clearData runs.
     */
    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mContent;
    private OnItemClickListener mListener;

    private PopMenu(Builder builder) {
        mBuilder = builder;
        mContent = new LinearLayout(builder.activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xE6 is 230 of 255, so the dark fill is about 90% opaque.
        background.setColor(0xE6333333);
        // In pixels; the default 0 gives square corners.
        background.setCornerRadius(builder.cornerRadius);
        mContent.setBackground(background);
        // Cancelable sets both focus and outside touch: when true, back and a touch outside close
        // the menu; when false, neither does.
        mPopupWindow = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.cancelable);
        // Transparent, so only the content's rounded background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(builder.cancelable);
        fill();
    }

    private void fill() {
        // Clears first, because rows are rebuilt only in the constructor and in clearData.
        mContent.removeAllViews();
        float density = mBuilder.activity.getResources().getDisplayMetrics().density;
        // Dp to pixels: at density 2.0 this gives 32 px sides and 20 px top and bottom, with
        // fractions truncated.
        int padH = (int) (16 * density), padV = (int) (10 * density);
        for (int i = 0; i < mBuilder.items.size(); i++) {
            ActionItem item = mBuilder.items.get(i);
            // A separator goes before every row but the first, so n items give n−1 lines; lineSize
            // is in pixels and not scaled by density.
            if (i > 0) {
                View line = new View(mBuilder.activity);
                line.setBackgroundColor(mBuilder.lineColor);
                mContent.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, mBuilder.lineSize);
            }
            TextView row = new TextView(mBuilder.activity);
            row.setText(item.text);
            row.setTextColor(mBuilder.textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            // An icon shows only when the Builder enables images and the item's resource is not 0.
            if (mBuilder.showImage && item.iconRes != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                row.setCompoundDrawablePadding(padV);
            }
            final int position = i;
            row.setOnClickListener(v -> {
                // Both callbacks run, in this order; either may be left as the default no-op. The
                // menu does not dismiss itself on a tap.
                if (mListener != null) {
                    mListener.onItemClick(position);
                    mListener.onItemClickListener(item, position);
                }
            });
            mContent.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show(View anchor) {
        // Placed below the anchor, aligned to its left edge.
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void clearData() {
        // This empties the Builder's own list, so a later build from the same Builder also starts
        // with no items.
        mBuilder.items.clear();
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Defaults: cancelable, no icons, gray 1 px lines, white text, square corners.
     */
    public static class Builder {
        private final Activity activity;
        private final List<ActionItem> items = new ArrayList<>();
        private boolean cancelable = true;
        private boolean showImage;
        private int lineColor = Color.GRAY;
        private int textColor = Color.WHITE;
        private int lineSize = 1;
        private float cornerRadius;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addData(List<ActionItem> data) {
            // Appends, so two calls concatenate the lists and duplicates are kept.
            items.addAll(data);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setShowImage(boolean showImage) {
            this.showImage = showImage;
            return this;
        }

        public Builder setLineSize(int lineSize) {
            this.lineSize = lineSize;
            return this;
        }

        public PopMenu build() {
            // Each build makes a new menu that shares this Builder and its item list.
            return new PopMenu(this);
        }
    }
}
