/*
 * Posts a JSON body through the model's sendOrder call and passes the SendOrderBean reply, or a
 * fixed failure message, to the view held since construction.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.SendOrderBean;
import com.talvirio.liferider.contract.ISendOrder;
import com.talvirio.liferider.model.SendOrderModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class SendOrderPresenter extends BasePresenter<ISendOrder.ISendOrderModel, ISendOrder.ISendOrderView> {

    private ISendOrder.ISendOrderView view;
    private ISendOrder.ISendOrderModel model;

    public SendOrderPresenter(ISendOrder.ISendOrderView view) {
        this.view = view;
        this.model = new SendOrderModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public ISendOrder.ISendOrderModel getModel() {
        return null;
    }

    /**
     * Builds a UTF-8 JSON body from jsonObject; a null argument throws here, so no subscription is
     * registered. Each call starts and registers a separate request.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.sendOrder(requestBody)
                .subscribe(new Consumer<SendOrderBean>() {
                    // The reply is logged via LG first. If that or sendOrderData throws, RxJava 2
                    // sends the exception to the error consumer, which shows the fixed message.
                    @Override
                    public void accept(SendOrderBean bean) throws Exception {
                        LG.e("待送货，string=" + bean.toString());
                        view.sendOrderData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.sendOrderFail("请检查网络连接");
                    }
                }));
    }

}
