/*
 * Model for the pickup order list: fetchOrder passes the request body to OrderApi.fetchOrder and
 * returns the FetchOrderBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.contract.IFetchOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 取货版订单
 */
public class FetchOrderModel extends BaseModel implements IFetchOrder.IFetchOrderModel {
    @Override
    public Observable<FetchOrderBean> fetchOrder(RequestBody requestBody) {
        // There is no local state and the body is not inspected here; RxHelper's scheduler
        // transformer is applied before returning.
        return RetrofitClient.createApi(OrderApi.class).fetchOrder(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
