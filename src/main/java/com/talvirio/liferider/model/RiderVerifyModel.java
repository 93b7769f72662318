/*
 * Model for rider verification: riderVerify hands a map of named RequestBody parts to
 * OrderApi.riderVerify and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderVerify;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 骑手认证
 */
public class RiderVerifyModel extends BaseModel implements IRiderVerify.IRiderVerifyModel {
    @Override
    public Observable<CommonBean> riderVerify(Map<String, RequestBody> map) {
        // The map is forwarded unchanged, so the caller supplies every part; RxHelper's scheduler
        // transformer is composed on before returning.
        return RetrofitClient.createApi(OrderApi.class).riderVerify(map).compose(RxHelper.rxSchedulerHelper());
    }
}
