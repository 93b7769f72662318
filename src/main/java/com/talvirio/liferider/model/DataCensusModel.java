/*
 * Model for data statistics: dataCensus forwards the request body to OrderApi.dataCensus and
 * returns the DataCensusBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.DataCensusBean;
import com.talvirio.liferider.contract.IDataCensus;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DataCensusModel extends BaseModel implements IDataCensus.IDataCensusModel {
    @Override
    public Observable<DataCensusBean> dataCensus(RequestBody requestBody) {
        // Nothing is cached between calls; each call obtains OrderApi from RetrofitClient and
        // composes RxHelper's scheduler transformer.
        return RetrofitClient.createApi(OrderApi.class).dataCensus(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
