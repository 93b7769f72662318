/*
 * Presenter that loads orders awaiting pickup. post wraps the JSON as a UTF-8 JSON body and calls
 * fetchOrder on the model built in the constructor. It registers the subscription with mRxManager.
 * The parsed FetchOrderBean, or a fixed network error text, then goes to the view.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.contract.IFetchOrder;
import com.talvirio.liferider.model.FetchOrderModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FetchOrderPresenter extends BasePresenter<IFetchOrder.IFetchOrderModel,IFetchOrder.IFetchOrderView> {

    private IFetchOrder.IFetchOrderModel model;
    private IFetchOrder.IFetchOrderView view;

    public FetchOrderPresenter(IFetchOrder.IFetchOrderView view){
        this.view = view;
        model = new FetchOrderModel();
    }

    @Override
    public IFetchOrder.IFetchOrderModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    public void post(JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Each call opens a new subscription, so calling post twice before the first reply lets
        // both results reach fetchOrderData, in whatever order they arrive.
        mRxManager.register(model.fetchOrder(requestBody).subscribe(new Consumer<FetchOrderBean>() {
            @Override
            public void accept(FetchOrderBean fetchOrderBean) throws Exception {
                LG.e("取货，orderBean="+fetchOrderBean.toString());
                view.fetchOrderData(fetchOrderBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.fetchOrderFail("请检查网络连接");
            }
        }));
    }
}
