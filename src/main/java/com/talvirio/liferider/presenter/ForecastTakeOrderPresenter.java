/*
 * Presenter for the advance take-order request. post builds a UTF-8 JSON body from the JSONObject
 * and calls forecastTakeOrder on the model created in the constructor. The subscription is
 * registered with mRxManager. The view receives the CommonBean plus the position the caller passed
 * in.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IForecastTakeOrder;
import com.talvirio.liferider.model.ForecastTakeOrderModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForecastTakeOrderPresenter extends BasePresenter<IForecastTakeOrder.IForecastTakeOrderModel, IForecastTakeOrder.IForecastTakeOrderView> {


    private IForecastTakeOrder.IForecastTakeOrderModel model;
    private IForecastTakeOrder.IForecastTakeOrderView view;

    public ForecastTakeOrderPresenter(IForecastTakeOrder.IForecastTakeOrderView view){
        this.view = view;
        model = new ForecastTakeOrderModel();
    }

    @Override
    public IForecastTakeOrder.IForecastTakeOrderModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    /**
     * The position is echoed back unchanged on success only; with several posts in flight, each
     * reply carries its own captured position, so replies arriving out of order still map to the
     * right row.
     */
    public void post(final int position,JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.forecastTakeOrder(requestBody).subscribe(new Consumer<CommonBean>() {
            @Override
            public void accept(CommonBean bean) throws Exception {
                LG.e("预接单，string="+bean.toString());
                view.forecastTakeOrderData(bean, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.forecastTakeOrderFail("请检查网络连接");
            }
        }));
    }
}
