/*
 * Model for resetting a forgotten password: it forwards the request body to OrderApi.forgetPwd and
 * returns the CommonBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IForgetPwd;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 忘记密码
 */
public class ForgetPwdModel extends BaseModel implements IForgetPwd.IForgetPwdModel {
    @Override
    public Observable<CommonBean> forgetPwd(RequestBody requestBody) {
        // No fields are kept, so instances can be shared or recreated freely; RxHelper's scheduler
        // transformer is composed on before returning.
        return RetrofitClient.createApi(OrderApi.class).forgetPwd(requestBody).compose(RxHelper.rxSchedulerHelper());
    }
}
