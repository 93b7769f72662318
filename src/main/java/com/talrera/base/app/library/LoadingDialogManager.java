/*
 * Wraps one untitled Dialog showing base_lib_loading, built once per instance. show and dismiss
 * check isShowing first, so repeated calls change nothing.
 */
package com.talrera.base.app.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.talvirio.liferider.R;

/**
 * A "loading" dialog over the activity.
 */
public class LoadingDialogManager {
    private final Dialog mDialog;

    public LoadingDialogManager(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.base_lib_loading);
        // A touch outside does not close it; the back key is not blocked here.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
