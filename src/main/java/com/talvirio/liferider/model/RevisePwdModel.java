/*
 * Model for changing the password: revisePwd forwards the request body to OrderApi.revisePwd and
 * returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRevisePwd;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RevisePwdModel extends BaseModel implements IRevisePwd.IRevisePwdModel {
    @Override
    public Observable<CommonBean> revisePwd(RequestBody requestBody) {
        // No state is kept and the body is not inspected here; RxHelper's scheduler transformer is
        // applied before returning to the caller.
        return RetrofitClient.createApi(OrderApi.class).revisePwd(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
