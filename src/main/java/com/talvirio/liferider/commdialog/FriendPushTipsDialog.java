/*
 * Shows a one-button notice about the outcome of an order transfer, built from a push JSONObject.
 * The "window" field picks the message. An exact match with MESSAGE_STATUS_ACCEPT gives the
 * transferred-successfully text naming riderName, and every other value gives the refused text.
 * The OK control only dismisses.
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

import org.json.JSONObject;

public class FriendPushTipsDialog extends Dialog {

    private View mView;
    private Context mContext;

    private final String MESSAGE_STATUS_ACCEPT = "acceptOrder";

    private final String MESSAGE_STATUS_REFUSE = "refuseOrder";

    public FriendPushTipsDialog(Context context, JSONObject jsonObject) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_friend_pushtips, null);
        TextView textView = mView.findViewById(R.id.dialog_pushtips_text);
        TextView ok = mView.findViewById(R.id.dialog_pushtips_dismiss);
        String window = jsonObject.optString("window");
        String riderName = jsonObject.optString("riderName");
        // window cannot be null here because optString returns an empty string for a missing key,
        // and that empty string falls to the refusal branch.
        if (window.equals(MESSAGE_STATUS_ACCEPT)) {
            //内容：你的BOSS订单已经成功转给xxx
            textView.setText("你的BOSS订单已经成功转给"+riderName);
        } else {
            //内容：xxx拒绝接收你的转单
            textView.setText(riderName+"拒绝接收你的转单");
        }
        ok.setOnClickListener(v -> {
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
        // At density 2.0, 260 dp is 520.5, which the cast truncates to 520 px.
        int width = dip2px(mContext, 260F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
