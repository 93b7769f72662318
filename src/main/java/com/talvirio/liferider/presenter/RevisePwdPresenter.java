/*
 * Posts a JSON body through the model's revisePwd call and reports the CommonBean reply, or a
 * fixed failure message, to the view. The view and model are set once in the constructor and
 * shared by every later post call.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRevisePwd;
import com.talvirio.liferider.model.RevisePwdModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class RevisePwdPresenter extends BasePresenter<IRevisePwd.IRevisePwdModel, IRevisePwd.IRevisePwdView> {

    private IRevisePwd.IRevisePwdView view;
    private IRevisePwd.IRevisePwdModel model;

    public RevisePwdPresenter(IRevisePwd.IRevisePwdView view) {
        this.view = view;
        this.model = new RevisePwdModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public IRevisePwd.IRevisePwdModel getModel() {
        return null;
    }

    /**
     * A null jsonObject fails on toString here, before any subscription exists. The whole reply
     * bean is written to the log via LG before the view receives it.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.revisePwd(requestBody)
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("修改旧密码，string=" + bean.toString());
                        view.revisePwdData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.revisePwdFail("请检查网络连接");
                    }
                }));
    }

}
