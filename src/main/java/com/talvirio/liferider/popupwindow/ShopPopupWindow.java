/*
 * Full-width popup that inflates R.layout.popupwindow and dims the host activity behind it. The
 * constructor lowers the activity window's alpha to 0.4 straight away, before the popup is shown.
 * The dismiss listener sets the alpha back to 1. As a result, a popup that is built but never
 * shown and dismissed leaves the screen dimmed.
 */
package com.talvirio.liferider.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talvirio.liferider.R;

import java.text.DecimalFormat;

public class ShopPopupWindow extends PopupWindow {
    private View view;
    private Activity mActivity;
    private LayoutInflater inflater;
    DecimalFormat df = new DecimalFormat("######0.00");

    public ShopPopupWindow(Activity mActivity) {
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        init();
    }

    private void init() {
        view = inflater.inflate(R.layout.popupwindow, null);
        this.setContentView(view);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = (float) 0.4;//设置屏幕灰度  值越小越暗
        mActivity.getWindow().setAttributes(lp);

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is a third of the screen height plus 100 px; on a 1920 px display that is 640 +
        // 100 = 740.
        this.setHeight(dm.heightPixels / 3 + 100);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Focus lets a back press or an outside tap dismiss the popup, and either one fires the
        // listener that restores the alpha.
        this.setFocusable(true);
        this.setOnDismissListener(new poponDismissListener());
    }

    public void showAtLocation(Activity activity, View parent) {
        int[] position = new int[2];
        parent.getLocationOnScreen(position);
        // Puts the popup's top edge one popup height above the parent's top, so the popup sits
        // right over the parent; with the parent at y 1500 and a height of 740, y is 760.
        showAtLocation(parent, Gravity.NO_GRAVITY, position[0], position[1] - getHeight());
    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 1;//设置屏幕灰度  值越小越暗
            mActivity.getWindow().setAttributes(lp);
        }
    }

}
