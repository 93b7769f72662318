/*
 * Shows a caller-supplied message about an order state change with two controls. dialog_change_go
 * dismisses and then calls the registered OnDialogViewClickListener, while dialog_change_dismiss
 * only dismisses. Back and outside taps are disabled, so the user must pick one. The window is
 * centered and 245 dp wide.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

public class OrderStateChangeTipsDialog extends Dialog {

    private View mView;
    private Context mContext;


    public OrderStateChangeTipsDialog(Context context, String message) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_orderstatechangetips, null);
        TextView messageTV = mView.findViewById(R.id.dialog_change_message);
        messageTV.setText(message);
        mView.findViewById(R.id.dialog_change_go).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the listener runs after this dialog has
            // closed; with no listener set, the tap just closes it.
            dismiss();
            if (mClickListener != null) {
                mClickListener.onDialogViewClick();
            }
        });
        mView.findViewById(R.id.dialog_change_dismiss).setOnClickListener(v -> {
            dismiss();
        });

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
        // At density 2.0, 245 dp is 490.5, which the cast truncates to 490 px.
        int width = dip2px(mContext, 245F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
