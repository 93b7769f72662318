/*
 * Shows modal confirmation dialogs whose text and button actions come from the caller. Both
 * methods follow the same sequence: they inflate a layout into a Dialog with the MyDialog style
 * and stretch its window to the full width of the default display. They then center the window,
 * show it, and turn off dismissal by an outside touch. Finally they fill the title view and wire
 * each button to the caller's listener, closing the dialog after the callback returns.
 */
package com.talvirio.liferider.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.talvirio.liferider.R;

public class DialogUtil {
    /**
     * Puts content in title_tv, runs onSure from sure_tv and onCancel from cancel_tv; a null
     * listener only fails on the first click, with a NullPointerException.
     */
    public static void sureCancel(Context context, String content, final OnSureCancelListener onListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_sure_cancel_title);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        params = window.getAttributes();
        // Display.getWidth is in pixels, so a 1080-pixel-wide screen gives a width of 1080.
        params.width = (int) (display.getWidth() * 1);  //宽度为屏幕宽度
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        window.setAttributes(params);
        // Only outside touches are blocked; the back key still cancels a default Dialog, and then
        // neither listener method runs.
        dialog.setCanceledOnTouchOutside(false);
        // Views are found through the window once the content view is set, so these ids must exist
        // in dialog_sure_cancel_title.
        TextView title = window.findViewById(R.id.title_tv);
        TextView sure = window.findViewById(R.id.sure_tv);
        TextView cancel = window.findViewById(R.id.cancel_tv);
        title.setText(content);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so if it throws, the dialog stays on screen.
                onListener.onSure();
                dialog.dismiss();
            }
        });
        //取消
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onListener.onCancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like sureCancel but uses dialog_sure_title, which has a single button wired to onSure.
     */
    public static void sure(Context context, String content, final OnSureListener onListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_sure_title);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        params = window.getAttributes();
        params.width = (int) (display.getWidth() * 1);  //宽度为屏幕宽度
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = window.findViewById(R.id.title_tv);
        TextView sure = window.findViewById(R.id.sure_tv);
        title.setText(content);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onListener.onSure();
                dialog.dismiss();
            }
        });
    }

    public interface OnSureListener {
        void onSure();
    }

    /**
     * Variant whose confirm callback receives a string argument.
     */
    public interface OnSureCancelListener1 {
        void onSure(String str);

        void onCancel();
    }

    public interface OnSureCancelListener {
        void onSure();

        void onCancel();
    }

    /**
     * Callback pair for choosing between camera and album.
     */
    public interface OnPhotoListener {
        void onCamera();

        void onAlbum();
    }
}
