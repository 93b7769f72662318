/*
 * Model for the rider's personal data: riderPersonData forwards the request body to
 * OrderApi.riderPersonData and returns a RiderPersonDataBean stream, with newInstance as a static
 * factory.
 */
package com.talvirio.liferider.model;

import androidx.annotation.NonNull;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.RiderPersonDataBean;
import com.talvirio.liferider.contract.IRiderPersonData;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RiderPersonDataModel extends BaseModel implements IRiderPersonData.IRiderPersonDataModel {
    /**
     * Creates a new RiderPersonDataModel on every call; nothing is cached, which is harmless
     * because the class has no fields.
     */
    @NonNull
    public static RiderPersonDataModel newInstance() {
        return new RiderPersonDataModel();
    }

    @Override
    public Observable<RiderPersonDataBean> riderPersonData(RequestBody requestBody) {
        // The request body passes through unchanged; OrderApi comes from RetrofitClient per call,
        // and RxHelper's scheduler transformer is composed on.
        return RetrofitClient.createApi(OrderApi.class).riderPersonData(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
