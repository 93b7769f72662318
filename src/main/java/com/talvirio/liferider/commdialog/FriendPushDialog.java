/*
 * Presents an order transfer from another rider, filled from a push JSONObject, and lets the user
 * accept or refuse it. Either button calls operateRiderOrder with the orderId and a status (1
 * accept, 0 refuse), then dismisses at once without waiting for the reply. The request runs
 * through OrderDataRepository with RxUtil's schedulers. The server's Integer result selects a
 * success or failure toast, and only a successful accept posts an OrderRefreshEvent on the default
 * EventBus.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.data.OperateReq;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;
import com.talvirio.liferider.mine.data.UserInfoUtils;
import com.talvirio.liferider.mine.event.OrderRefreshEvent;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.net.httpwidgets.DialogHttpResultObserver;
import com.talvirio.liferider.utils.RxUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FriendPushDialog extends Dialog {

    private View mView;
    private Context mContext;


    public FriendPushDialog(Context context, JSONObject jsonObject) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_friend_push, null);
        TextView title = mView.findViewById(R.id.dialog_push_title);
        TextView sellname = mView.findViewById(R.id.dialog_push_sellname);
        TextView address = mView.findViewById(R.id.dialog_push_address);

        TextView time = mView.findViewById(R.id.dialog_push_time);

        TextView bounce = mView.findViewById(R.id.dialog_push_bonus);
        // optString returns an empty string for a missing key and optInt returns 0, so an
        // incomplete payload still fills every field instead of throwing.
        String senderRiderName = jsonObject.optString("senderRiderName");
        String orderId =jsonObject.optString("orderId");
        String sellName = jsonObject.optString("sellName");
        String sendAddress = jsonObject.optString("sendAddress");
        String expectedDeliveryTime = jsonObject.optString("expectedDeliveryTime");
        int bonus = jsonObject.optInt("bonus");
        title.setText(String.format("你是否接收来自%s的订单",senderRiderName));
        sellname.setText("商家: "+sellName);
        address.setText("送往: "+sendAddress);
        time.setText("配送时间: "+expectedDeliveryTime);
        bounce.setText("x"+bonus);
        //1.接受  0.拒绝
        TextView cancel = mView.findViewById(R.id.dialog_push_cancel);
        TextView ok = mView.findViewById(R.id.dialog_push_ok);
        // Refusal sends status 0. Dismiss follows immediately, so the result toast appears after
        // the dialog is gone.
        cancel.setOnClickListener(v -> {
            operateRiderOrder(orderId,0);
            dismiss();
        });
        ok.setOnClickListener(v -> {
            operateRiderOrder(orderId,1);
            dismiss();
        });
    }



    /**
     * Builds an OperateReq from orderId, the current user id from UserInfoUtils and status, then
     * subscribes with a DialogHttpResultObserver that overrides only onNext.
     */
    public void operateRiderOrder(String orderId, int status){
        OperateReq req = new OperateReq(orderId, UserInfoUtils.INSTANCE.getUserId(), status);
        OrderDataRepository.Companion.getInstance(getContext())
                .operateRiderOrder(req)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new DialogHttpResultObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                // A null result shows nothing; 1 means success, and any other
                                // value shows the failure toast.
                                if (integer != null) {
                                    if (integer == 1){
                                        ToastUtil.showToast("操作成功");
                                        // Only an accepted order triggers a refresh of order
                                        // lists; a successful refusal posts nothing.
                                        if (status==1){
                                            EventBus.getDefault().post(new OrderRefreshEvent());
                                        }
                                    }else {
                                        ToastUtil.showToast("操作失败");
                                    }
                                }
                            }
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
        // At density 2.75, 260 dp gives 715 + 0.5 = 715.5, truncated to 715 px.
        int width = dip2px(mContext, 260F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
