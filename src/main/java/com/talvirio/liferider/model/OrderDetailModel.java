/*
 * Model for one order's detail: orderDetail forwards the request body to OrderApi.orderDetail and
 * returns an OrderDetailBean stream, with newInstance as a static factory.
 */
package com.talvirio.liferider.model;

import androidx.annotation.NonNull;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.OrderDetailBean;
import com.talvirio.liferider.contract.IOrderDetail;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 订单详情
 */
public class OrderDetailModel extends BaseModel implements IOrderDetail.IOrderDetailModel {
    /**
     * Returns a new OrderDetailModel on every call; there is no singleton, and since the class has
     * no fields, separate instances behave the same.
     */
    @NonNull
    public static OrderDetailModel newInstance() {
        return new OrderDetailModel();
    }

    @Override
    public Observable<OrderDetailBean> orderDetail(RequestBody requestBody) {
        // OrderApi is fetched from RetrofitClient each time, and RxHelper's scheduler transformer
        // is composed on before returning.
        return RetrofitClient.createApi(OrderApi.class).orderDetail(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
