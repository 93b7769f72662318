/*
 * Presenter that sends an order-back request. post turns the JSON into a UTF-8 JSON body and calls
 * backOrder on the model created in the constructor. It registers the subscription with mRxManager
 * and passes the resulting CommonBean to the view together with the caller's position.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IBackOrder;
import com.talvirio.liferider.model.BackOrderModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BackOrderPresenter extends BasePresenter<IBackOrder.IBackOrderModel, IBackOrder.IBackOrderView> {


    private IBackOrder.IBackOrderModel model;
    private IBackOrder.IBackOrderView view;

    public BackOrderPresenter(IBackOrder.IBackOrderView view){
        this.view = view;
        model = new BackOrderModel();
    }

    @Override
    public IBackOrder.IBackOrderModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    /**
     * position is never sent to the server; it is only captured and handed back with a successful
     * reply, so the failure callback cannot tell which row failed.
     */
    public void post(final int position,JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.backOrder(requestBody).subscribe(new Consumer<CommonBean>() {
            @Override
            public void accept(CommonBean bean) throws Exception {

                LG.e("取消订单，string="+bean.toString());
                view.backOrderData(bean, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.backOrderFail("请检查网络连接");
            }
        }));
    }
}
