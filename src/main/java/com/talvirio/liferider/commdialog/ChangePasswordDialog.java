/*
 * Shows a centered modal built from the dialog_friend_changepassword layout, whose only wired
 * control, dialog_change_dismiss, closes it. The view is inflated in the constructor, so it
 * already exists when show() triggers onCreate, which sets it as content and fixes the window
 * width at 200 dp converted to pixels.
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

public class ChangePasswordDialog extends Dialog {

    private View mView;
    private Context mContext;


    public ChangePasswordDialog(Context context) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_friend_changepassword, null);
        mView.findViewById(R.id.dialog_change_dismiss).setOnClickListener(v -> {
            dismiss();
        });
    }


    OnDialogViewClickListener mClickListener;
    public void setOnDialogViewClickListener(OnDialogViewClickListener clickListener){
        this.mClickListener=clickListener;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(mView);


        //设置宽度
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        // At density 3.0, 200 dp gives 200*3+0.5 = 600.5, which the cast truncates to 600 px.
        int width = dip2px(mContext,200F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    /**
     * Multiplies dp by the display density; adding 0.5 before the int cast rounds positive results
     * to the nearest pixel instead of always rounding down.
     */
    public  int dip2px( Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
