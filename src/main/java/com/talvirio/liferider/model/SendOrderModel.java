/*
 * Model for the delivery order list: sendOrder forwards the request body to OrderApi.sendOrder and
 * returns a SendOrderBean stream, with newInstance as a static factory.
 */
package com.talvirio.liferider.model;

import androidx.annotation.NonNull;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.SendOrderBean;
import com.talvirio.liferider.contract.ISendOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SendOrderModel extends BaseModel implements ISendOrder.ISendOrderModel {
    /**
     * Returns a new SendOrderModel on each call; there is no shared instance, and the class holds
     * no fields.
     */
    @NonNull
    public static SendOrderModel newInstance() {
        return new SendOrderModel();
    }

    @Override
    public Observable<SendOrderBean> sendOrder(RequestBody requestBody) {
        // OrderApi is obtained from RetrofitClient per call, and RxHelper's scheduler transformer
        // is applied before the caller subscribes.
        return RetrofitClient.createApi(OrderApi.class).sendOrder(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
