/*
 * Model for putting the rider off duty: riderRest forwards the request body to OrderApi.riderRest
 * and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderRest;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RiderRestModel extends BaseModel implements IRiderRest.IRiderRestModel {
    @Override
    public Observable<CommonBean> riderRest(RequestBody requestBody) {
        // OrderApi is obtained per call and this class keeps no fields; RxHelper's scheduler
        // transformer is applied before returning.
        return RetrofitClient.createApi(OrderApi.class).riderRest(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
