/*
 * Model for the rider's commission data: myBrokerage forwards the request body to
 * OrderApi.myBrokerage and returns the MyBrokerageBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.MyBrokerageBean;
import com.talvirio.liferider.contract.IMyBrokerage;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class MyBrokerageModel extends BaseModel implements IMyBrokerage.IMyBrokerageModel {
    @Override
    public Observable<MyBrokerageBean> myBrokerage(RequestBody requestBody) {
        // OrderApi is obtained per call and this class keeps no state; RxHelper's scheduler
        // transformer is applied before returning.
        return RetrofitClient.createApi(OrderApi.class).myBrokerage(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
