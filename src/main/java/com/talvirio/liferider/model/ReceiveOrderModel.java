/*
 * Model for the receive-order list: receiveOrder forwards the request body to
 * OrderApi.receiveOrder and returns a ReceiveOrderBean stream, with newInstance as a static
 * factory.
 */
package com.talvirio.liferider.model;

import androidx.annotation.NonNull;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.ReceiveOrderBean;
import com.talvirio.liferider.contract.IReceiveOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ReceiveOrderModel extends BaseModel implements IReceiveOrder.IReceiveOrderModel {
    /**
     * Returns a new ReceiveOrderModel on each call rather than a shared one; with no fields,
     * separate instances behave the same.
     */
    @NonNull
    public static ReceiveOrderModel newInstance() {
        return new ReceiveOrderModel();
    }

    @Override
    public Observable<ReceiveOrderBean> receiveOrder(RequestBody requestBody) {
        // The API proxy is obtained per call, and RxHelper's scheduler transformer is composed on
        // before the Observable is returned.
        return RetrofitClient.createApi(OrderApi.class).receiveOrder(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
