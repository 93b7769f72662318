/*
 * Posts a JSON body through the model's normalTakeOrder call and reports to the view either the
 * CommonBean reply, tagged with the caller's position, or a fixed failure message. Each post
 * starts an independent request whose subscription goes to mRxManager, so several may be in flight
 * at once.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.INormalTakeOrder;
import com.talvirio.liferider.model.NormalTakeOrderModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class NormalTakeOrderPresenter extends BasePresenter<INormalTakeOrder.INormalTakeOrderModel, INormalTakeOrder.INormalTakeOrderView> {

    private INormalTakeOrder.INormalTakeOrderView view;
    private INormalTakeOrder.INormalTakeOrderModel model;

    public NormalTakeOrderPresenter(INormalTakeOrder.INormalTakeOrderView view) {
        this.view = view;
        this.model = new NormalTakeOrderModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public INormalTakeOrder.INormalTakeOrderModel getModel() {
        return null;
    }

    /**
     * position is never sent to the server; it is captured by the success consumer (hence final)
     * and returned with the reply, e.g. post(3, body) ends in normalTakeOrderData(bean, 3), which
     * lets the caller tell concurrent replies apart.
     */
    public void post(final int position, JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.normalTakeOrder(requestBody)
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("正常接单，string=" + bean.toString());
                        view.normalTakeOrderData(bean, position);
                    }
                }, new Consumer<Throwable>() {
                    // Only the success path carries position; a failure reports the fixed message
                    // alone.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.normalTakeOrderFail("请检查网络连接");
                    }
                }));
    }

}
