/*
 * Presenter for rider login. post turns the credentials JSON into a UTF-8 JSON body and calls
 * login on the model created in the constructor. It registers the subscription with mRxManager.
 * The parsed LoginBean goes to the view, and any error becomes a fixed network message.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.LoginBean;
import com.talvirio.liferider.contract.ILogin;
import com.talvirio.liferider.model.LoginModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILogin.ILoginModel, ILogin.ILoginView> {
    private ILogin.ILoginModel model;
    private ILogin.ILoginView loginView;

    public LoginPresenter(ILogin.ILoginView loginView) {
        this.loginView = loginView;
        model = new LoginModel();
    }

    @Override
    public ILogin.ILoginModel getModel() {
        // post does not use this method; it goes through the model field set in the constructor,
        // so changing what getModel returns does not change the login request.
        return LoginModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    public void post(JSONObject jsonObject) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.login(requestBody).subscribe(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                LG.e("登录，bean=" + bean.toString());
                loginView.loginData(bean);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginView.loginFail("请检查网络连接");
            }
        }));
    }
}
