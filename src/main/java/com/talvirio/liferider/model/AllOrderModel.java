/*
 * Model for the full order list: it passes the caller's request body to OrderApi.allOrder and
 * returns the AllOrderBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.AllOrderBean;
import com.talvirio.liferider.contract.IAllOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class AllOrderModel extends BaseModel implements IAllOrder.IAllOrderModel {
    @Override
    public Observable<AllOrderBean> allOrder(RequestBody requestBody) {
        // OrderApi is obtained from RetrofitClient on each call, and this class keeps no state;
        // the shared RxHelper transformer is composed on before returning.
        return RetrofitClient.createApi(OrderApi.class).allOrder(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
