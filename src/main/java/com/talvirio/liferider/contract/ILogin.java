/*
 * Pairs a model that emits a LoginBean for a request body with a view that receives the bean or a
 * failure message string.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.LoginBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ILogin {

    interface ILoginModel extends IBaseModel {
        Observable<LoginBean> login(RequestBody body);
    }

    interface ILoginView {
        void loginFail(String msg);

        void loginData(LoginBean data);
    }

}
