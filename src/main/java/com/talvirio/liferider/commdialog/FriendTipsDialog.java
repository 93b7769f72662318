/*
 * Asks the user to confirm an action about a rider, showing the rider's name and phone from a
 * RiderInfoBean. Confirming calls the registered OnDialogViewClickListener and then dismisses;
 * cancelling only dismisses. onCreate fixes the window at 260 by 239 dp.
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
import com.talvirio.liferider.mine.data.bean.RiderInfoBean;

public class FriendTipsDialog extends Dialog {

    private View mView;
    private Context mContext;


    public FriendTipsDialog(Context context, RiderInfoBean bean) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_friend_tips, null);
        TextView title = mView.findViewById(R.id.dialog_tips_body);
        // Joins name and phone with one space; a null from either getter is concatenated as the
        // text "null".
        title.setText(bean.getRiderName()+" "+bean.getRiderPhone());
        TextView cancel = mView.findViewById(R.id.dialog_tips_cancel);
        TextView ok = mView.findViewById(R.id.dialog_tips_ok);
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        // The listener runs before dismiss, while the dialog is still showing. With no listener
        // set, OK just closes it.
        ok.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onDialogViewClick();
            }
            dismiss();
        });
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
        int width = dip2px(mContext, 260F);
        lp.width = width;
        // The height is fixed as well as the width: at density 3.0, 239 dp is 717.5, cast to 717
        // px.
        lp.height = dip2px(mContext, 239F);
        getWindow().setAttributes(lp);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
