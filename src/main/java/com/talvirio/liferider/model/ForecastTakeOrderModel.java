/*
 * Model for taking a forecast order: forecastTakeOrder forwards the request body to
 * OrderApi.forecastTakeOrder and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IForecastTakeOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ForecastTakeOrderModel extends BaseModel implements IForecastTakeOrder.IForecastTakeOrderModel {

    @Override
    public Observable<CommonBean> forecastTakeOrder(RequestBody requestBody) {
        // OrderApi is fetched from RetrofitClient on each call; the caller subscribes to the
        // result after RxHelper's scheduler transformer is applied.
        return RetrofitClient.createApi(OrderApi.class).forecastTakeOrder(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
