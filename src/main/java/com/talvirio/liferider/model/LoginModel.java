/*
 * Login model: login forwards the credential request body to OrderApi.login and returns a
 * LoginBean stream, and newInstance offers a static factory.
 */
package com.talvirio.liferider.model;

import androidx.annotation.NonNull;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.LoginBean;
import com.talvirio.liferider.contract.ILogin;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 登录
 */
public class LoginModel extends BaseModel implements ILogin.ILoginModel {
    /**
     * Builds a new LoginModel on each call; no instance is shared or cached.
     */
    @NonNull
    public static LoginModel newInstance() {
        return new LoginModel();
    }

    @Override
    public Observable<LoginBean> login(RequestBody requestBody) {
        // The request body is passed through unchanged, and RxHelper's scheduler transformer is
        // composed on before the caller subscribes.
        return RetrofitClient.createApi(OrderApi.class).login(requestBody).compose(RxHelper.rxSchedulerHelper());
    }


}
