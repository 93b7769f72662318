/*
 * Call order matters: builder() must run first, because it inflates dialog_alert_me, finds the
 * message, both buttons and the divider line, and creates the Dialog that every other method uses.
 * Each setter returns this, so calls chain, and show() then displays the dialog. Both button
 * setters share one helper, which also decides whether the divider shows.
 */
package com.talvirio.liferider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvirio.liferider.R;

/**
 * A message with up to two buttons, set up fluently after builder(). A button's tap runs its
 * listener, then closes the dialog.
 */
public class AlertDialogMe {
    private final Context mContext;
    /**
     * Null until builder() runs.
     */
    private Dialog mDialog;
    private TextView mMsg, mPositive, mNegative;
    private View mLine;

    public AlertDialogMe(Context context) {
        mContext = context;
    }

    public AlertDialogMe builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_me, null);
        mMsg = view.findViewById(R.id.tv_alert_me_msg);
        mPositive = view.findViewById(R.id.tv_alert_me_positive);
        mNegative = view.findViewById(R.id.tv_alert_me_negative);
        mLine = view.findViewById(R.id.v_alert_me_line);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        return this;
    }

    public AlertDialogMe setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public AlertDialogMe setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogMe setPositiveButton(String text, View.OnClickListener listener) {
        return button(mPositive, text, listener);
    }

    public AlertDialogMe setNegativeButton(String text, View.OnClickListener listener) {
        return button(mNegative, text, listener);
    }

    /**
     * Sets the text, makes the button visible and installs a click handler; with a null listener a
     * tap only closes the dialog.
     */
    private AlertDialogMe button(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // The dialog closes after the listener runs.
            dismiss();
        });
        // Recomputed each time a button is set, so the divider shows only while both buttons are
        // visible.
        mLine.setVisibility(mPositive.getVisibility() == View.VISIBLE && mNegative.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
