/*
 * Presenter that resets a password with a code. post serializes the JSON into a UTF-8 JSON body
 * and calls forgetPwd on the model built in the constructor. The subscription is registered with
 * mRxManager. The view then gets either the CommonBean or a fixed network message.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IForgetPwd;
import com.talvirio.liferider.model.ForgetPwdModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetPwdPresenter extends BasePresenter<IForgetPwd.IForgetPwdModel, IForgetPwd.IForgetPwdView> {


    private IForgetPwd.IForgetPwdModel model;
    private IForgetPwd.IForgetPwdView view;

    public ForgetPwdPresenter(IForgetPwd.IForgetPwdView view){
        this.view = view;
        model = new ForgetPwdModel();
    }

    @Override
    public IForgetPwd.IForgetPwdModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    public void post(JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.forgetPwd(requestBody).subscribe(new Consumer<CommonBean>() {
            @Override
            public void accept(CommonBean bean) throws Exception {
                LG.e("手机号修改密码，string="+bean);
                view.forgetPwdData(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The server's own failure answer, if it parses, comes through forgetPwdData; only
                // transport, status or parsing errors reach this branch.
                view.forgetPwdFail("请检查网络连接");
            }
        }));
    }
}
