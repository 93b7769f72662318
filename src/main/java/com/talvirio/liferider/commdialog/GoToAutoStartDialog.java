/*
 * Offers to open the system's manage-all-applications settings screen. One button launches that
 * screen and the other just closes the dialog. Back and outside touches cannot close it, so one of
 * the two buttons must be pressed.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

public class GoToAutoStartDialog extends Dialog {

    private View mView;
    private Context mContext;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
     */
    public Intent getSettingIntent() {
        return new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    public GoToAutoStartDialog(Context context) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_autostart, null);
        mView.findViewById(R.id.dialog_change_go).setOnClickListener(v -> {
            // If startActivity throws, for example ActivityNotFoundException when nothing handles
            // the action, the exception is dropped and the dialog still closes, so the tap always
            // dismisses.
            try {
                context.startActivity(getSettingIntent());
                dismiss();
            } catch (Exception e) {
                dismiss();
            }

        });
        mView.findViewById(R.id.dialog_change_dismiss).setOnClickListener(v -> {
            dismiss();
        });

        // Together these two calls block both the Back key and taps outside the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    OnDialogViewClickListener mClickListener;

    public void setOnDialogViewClickListener(OnDialogViewClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(mView);

        //设置宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = dip2px(mContext, 245F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }


    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
