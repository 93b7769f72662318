/*
 * Wraps a plain Dialog around a data-bound alert layout and exposes chained setters that write
 * straight into the bound views, so they work before or after show. The constructor wires both
 * buttons once: cancel is handed to the binding as a click variable, while confirm gets a direct
 * listener that reads mConfirmListener at click time.
 */
package com.talvirio.liferider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talvirio.liferider.R;
import com.talvirio.liferider.databinding.DialogCommonAlertBinding;

/**
 * A title, a message, a cancel and a confirm button, set up fluently. Either button closes the
 * dialog; confirm runs its listener first.
 */
public class CommonAlertDialog {
    private final Dialog mDialog;
    private final DialogCommonAlertBinding mBinding;
    /**
     * May stay null; confirm then only dismisses, and a second setter call replaces the first
     * listener.
     */
    private View.OnClickListener mConfirmListener;

    public CommonAlertDialog(Context context) {
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_common_alert, null, false);
        mBinding.setBtnNegativeClick(v -> mDialog.dismiss());
        mBinding.tvAlertConfirm.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(v);
            }
            // Runs after the listener, so the listener still sees the dialog showing.
            mDialog.dismiss();
        });
        mDialog.setContentView(mBinding.getRoot());
    }

    public CommonAlertDialog setTitle(String title) {
        mBinding.tvAlertTitle.setText(title);
        return this;
    }

    public CommonAlertDialog setMessage(String message) {
        mBinding.tvAlertMessage.setText(message);
        return this;
    }

    public CommonAlertDialog setCancelText(String text) {
        mBinding.setNegativeText(text);
        return this;
    }

    public CommonAlertDialog setConfirmText(String text) {
        mBinding.tvAlertConfirm.setText(text);
        return this;
    }

    public CommonAlertDialog setOnConfirmClickListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
