/*
 * Model for marking goods as picked up: it forwards the request body to OrderApi.finishFetchGoods
 * and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IFinishFetchGoods;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class FinishFetchGoodsModel extends BaseModel implements IFinishFetchGoods.IFinishFetchModel {
    @Override
    public Observable<CommonBean> finishFetchGoods(RequestBody requestBody) {
        // The body passes through unchanged, so what it must contain is set by the caller and the
        // API; RxHelper's transformer is composed on.
        return RetrofitClient.createApi(OrderApi.class).finishFetchGoods(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
