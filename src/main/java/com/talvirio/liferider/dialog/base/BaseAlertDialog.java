/*
 * Builds an alert dialog with an optional title, a content view supplied by a subclass, and cancel
 * and confirm buttons, on top of BaseDialog's window setup. Callers set the title, button texts,
 * colors and listeners first. The base onCreate then calls initWidgets, which reads those fields
 * once to fill the layout, so values set after the dialog is first created do not reach the views.
 * Both buttons send clicks to onClick, which passes the dialog to the matching listener or
 * dismisses it when no listener is set.
 */
package com.talvirio.liferider.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.liferider.R;

public abstract class BaseAlertDialog extends CenterDialog
{
    /**
     * cancelText starts as an empty string rather than null, so by default the cancel button is
     * shown with the standard label. title and confirmText start as null.
     */
    private String title, cancelText = "", confirmText;

    public interface OnCancelClickListener
    {
        void onCancel(DialogInterface dialog);
    }

    public interface OnConfirmClickListener
    {
        void onConfirm(DialogInterface dialog);
    }

    /**
     * Stretches the window to full width. BaseDialog.onCreate copies this into the window's layout
     * params, so a subclass can still change it with setSizeWidth before the dialog is shown.
     */
    public BaseAlertDialog(Context context)
    {
        super(context);
        setSizeWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private Button btnCancel, btnConfirm;
    /**
     * Unset colors stay 0 and leave the buttons' layout text color in place.
     */
    private int btnCancelTextColor, btnConfirmTextColor;
    private OnCancelClickListener onCancelClickListener;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Layout that initWidgets inflates into the fl_content frame, each time initWidgets runs.
     */
    protected abstract int getContentResID();

    @Override
    public int getCustomLayoutId()
    {
        return R.layout.dialog_alert_base;
    }

    /**
     * Called from BaseDialog.onCreate after dialog_alert_base has been set as content, so every
     * findViewById here resolves against that layout. A null or empty title removes the title view
     * from the layout rather than showing it blank.
     */
    @Override
    public void initWidgets()
    {
        TextView tvTitle = findViewById(R.id.tvTitle);
        FrameLayout flContent = findViewById(R.id.fl_content);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Inflated with no parent, so the root layout params of the content layout are not
        // applied. removeAllViews stops a repeated call from stacking a second copy.
        View contentView = LayoutInflater.from(getContext()).
                inflate(getContentResID(), null);
        flContent.removeAllViews();
        flContent.addView(contentView);
        findViewById(R.id.ll_btn);
        View flBtnLeft = findViewById(R.id.fl_btn_left);

        btnCancel = findViewById(R.id.btn_cancel);
        // a null cancel text hides the cancel button, an empty one uses the default label
        if (cancelText == null) {
            flBtnLeft.setVisibility(View.GONE);
        } else {
            flBtnLeft.setVisibility(View.VISIBLE);
            if ("".equals(cancelText))
                btnCancel.setText(R.string.cancel);
            else
                btnCancel.setText(cancelText);
        }

        btnConfirm = findViewById(R.id.btn_confirm);
        // Unlike the cancel button, the confirm button is always shown. Null and empty text both
        // fall back to the default confirm label.
        if (TextUtils.isEmpty(confirmText))
            btnConfirm.setText(R.string.order_confirm);
        else
            btnConfirm.setText(confirmText);

        if (btnCancelTextColor != 0)
            btnCancel.setTextColor(btnCancelTextColor);
        if (btnConfirmTextColor != 0)
            btnConfirm.setTextColor(btnConfirmTextColor);

        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // identity.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Pass null to hide the cancel button, or an empty string for the default label. This only
     * takes effect if set before the dialog is first created.
     */
    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText)
    {
        this.confirmText = confirmText;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener)
    {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener)
    {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * A set listener takes over completely and the dialog is not dismissed, so the listener must
     * call dismiss on the passed dialog if it should close. Without a listener, the click simply
     * dismisses.
     */
    @Override
    public void onClick(View v)
    {
        if(v == btnCancel) {
            if(onCancelClickListener != null) {
                onCancelClickListener.onCancel(this);
            } else {
                dismiss();
            }
        }
        if(v == btnConfirm) {
            if(onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(this);
            } else {
                dismiss();
            }
        }
    }

    public String getTitle()
    {
        return title;
    }

    public String getCancelText()
    {
        return cancelText;
    }

    public String getConfirmText()
    {
        return confirmText;
    }

    /**
     * Null until initWidgets has run, that is, before the dialog is first created.
     */
    public Button getBtnCancel()
    {
        return btnCancel;
    }

    public Button getBtnConfirm()
    {
        return btnConfirm;
    }

    public int getBtnCancelTextColor()
    {
        return btnCancelTextColor;
    }

    /**
     * A value of 0 keeps the layout's color, so a fully transparent color cannot be set this way.
     */
    public void setBtnCancelTextColor(int btnCancelTextColor)
    {
        this.btnCancelTextColor = btnCancelTextColor;
    }

    public int getBtnConfirmTextColor()
    {
        return btnConfirmTextColor;
    }

    public void setBtnConfirmTextColor(int btnConfirmTextColor)
    {
        this.btnConfirmTextColor = btnConfirmTextColor;
    }
}
