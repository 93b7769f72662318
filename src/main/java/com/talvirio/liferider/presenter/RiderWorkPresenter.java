/*
 * Posts a JSON body through the model's riderWork call and forwards the CommonBean reply, or a
 * fixed failure message, to the view. Nothing happens in onStart; the request starts only when
 * post is called.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderWork;
import com.talvirio.liferider.model.RiderWorkModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class RiderWorkPresenter extends BasePresenter<IRiderWork.IRiderWorkModel, IRiderWork.IRiderWorkView> {

    private IRiderWork.IRiderWorkView view;
    private IRiderWork.IRiderWorkModel model;

    public RiderWorkPresenter(IRiderWork.IRiderWorkView view) {
        this.view = view;
        this.model = new RiderWorkModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public IRiderWork.IRiderWorkModel getModel() {
        return null;
    }

    /**
     * Every call creates its own subscription and registers it with mRxManager. A null jsonObject
     * throws before that point.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.riderWork(requestBody)
                .subscribe(new Consumer<CommonBean>() {
                    // RxJava 2 routes any exception thrown in this consumer to the error consumer,
                    // so riderWorkFail can follow a successful reply.
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("骑手上班，string=" + bean.toString());
                        view.riderWorkData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.riderWorkFail("请检查网络连接");
                    }
                }));
    }
}
