/*
 * Shows short toasts through one shared Toast object. The first call creates it, and later calls
 * change its text, duration and gravity, so a new message replaces the one on screen instead of
 * queueing behind it. The String-only methods use the Context stored by init, so init must run
 * first.
 */
package com.talrera.common.utils.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Context mContext;
    private static Toast toast;

    public static void init(Context context) {
        // Prefers the application context, falling back to the given one only when
        // EmptyUtils.isEmpty reports it empty.
        if (EmptyUtils.isEmpty(context.getApplicationContext())) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            // The passed context is used only when the shared toast is first created; later calls
            // reuse that toast.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        int px = DensityUtil.dip2px(24, context);
        // Gravity is reset on every call, so a toast last shown centred moves back to the bottom,
        // offset by DensityUtil.dip2px(24).
        toast.setGravity(Gravity.BOTTOM, 0, px);
        toast.show();
    }

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        int px = DensityUtil.dip2px(24, mContext);
        toast.setGravity(Gravity.BOTTOM, 0, px);

        toast.show();
    }

    public static void showToastCenter(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
