/*
 * Shows the dialog_friend_operate layout as a centered dialog 260 dp wide. The constructor wires
 * no click handlers, so this class gives the layout's controls no behaviour, and closing relies on
 * the dialog's default cancel handling.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

public class OperateDialog extends Dialog {

    private View mView;
    private Context mContext;


    public OperateDialog(Context context) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_friend_operate, null);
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
        getWindow().setAttributes(lp);
    }

    /**
     * Rounds dp times density to the nearest pixel; for example, 260 dp at density 1.5 is 390.5,
     * cast to 390.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
