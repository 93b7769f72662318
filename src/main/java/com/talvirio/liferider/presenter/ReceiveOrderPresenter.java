/*
 * Posts a JSON body through the model's receiveOrder call and forwards the ReceiveOrderBean reply,
 * or a fixed failure message, to the view passed to the constructor. getModel asks
 * ReceiveOrderModel.newInstance for a model, but post uses the instance built in the constructor.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.ReceiveOrderBean;
import com.talvirio.liferider.contract.IReceiveOrder;
import com.talvirio.liferider.model.ReceiveOrderModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class ReceiveOrderPresenter extends BasePresenter<IReceiveOrder.IReceiveOrderModel, IReceiveOrder.IReceiveOrderView> {

    private IReceiveOrder.IReceiveOrderView view;
    private IReceiveOrder.IReceiveOrderModel model;

    public ReceiveOrderPresenter(IReceiveOrder.IReceiveOrderView view) {
        this.view = view;
        this.model = new ReceiveOrderModel();
    }

    @Override
    public IReceiveOrder.IReceiveOrderModel getModel() {
        return ReceiveOrderModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    /**
     * Each call builds a fresh UTF-8 JSON body and registers a new subscription, so repeated calls
     * are neither merged nor cancelled here.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.receiveOrder(requestBody)
                .subscribe(new Consumer<ReceiveOrderBean>() {
                    @Override
                    public void accept(ReceiveOrderBean bean) throws Exception {
                        LG.e("接单，bean=" + bean.toString());
                        view.receiveOrderData(bean);
                    }
                }, new Consumer<Throwable>() {
                    // The throwable is dropped; only the fixed message reaches the view.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.receiveOrderFail("请检查网络连接");
                    }
                }));
    }
}
