/*
 * Model for sending an order back: it forwards the request body to OrderApi.backOrder and returns
 * the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IBackOrder;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class BackOrderModel extends BaseModel implements IBackOrder.IBackOrderModel {

    @Override
    public Observable<CommonBean> backOrder(RequestBody requestBody) {
        // No fields are kept, and the API is fetched per call; the caller must subscribe to the
        // returned Observable to get the result.
        return RetrofitClient.createApi(OrderApi.class).backOrder(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
