/*
 * Model for putting the rider on duty: riderWork forwards the request body to OrderApi.riderWork
 * and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderWork;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 骑手上班
 */
public class RiderWorkModel extends BaseModel implements IRiderWork.IRiderWorkModel {
    @Override
    public Observable<CommonBean> riderWork(RequestBody requestBody) {
        // Nothing is stored between calls; OrderApi is fetched from RetrofitClient and RxHelper's
        // scheduler transformer is applied before returning.
        return RetrofitClient.createApi(OrderApi.class).riderWork(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
