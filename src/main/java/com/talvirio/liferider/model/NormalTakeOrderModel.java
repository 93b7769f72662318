/*
 * Model for taking an order the normal way: normalTakeOrder forwards the request body to
 * OrderApi.normalTakeOrder and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.INormalTakeOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class NormalTakeOrderModel extends BaseModel implements INormalTakeOrder.INormalTakeOrderModel {
    @Override
    public Observable<CommonBean> normalTakeOrder(RequestBody requestBody) {
        // The body is not checked or changed here; RxHelper's scheduler transformer is composed
        // on, and the caller must subscribe to get the result.
        return RetrofitClient.createApi(OrderApi.class).normalTakeOrder(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
