/*
 * Model for marking a delivery as finished: sendGoodsFinish forwards the request body to
 * OrderApi.sendGoodsFinished and returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.ISendGoodsFinish;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SendGoodsFinishModel extends BaseModel implements ISendGoodsFinish.ISendGoodsFinishModel {
    @Override
    public Observable<CommonBean> sendGoodsFinish(RequestBody requestBody) {

        // The API method is named sendGoodsFinished while the interface method is sendGoodsFinish;
        // the body passes unchanged, and RxHelper's transformer is composed on.
        return RetrofitClient.createApi(OrderApi.class).sendGoodsFinished(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
