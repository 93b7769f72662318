/*
 * Posts a JSON body through the model's riderPersonData call and delivers the RiderPersonDataBean
 * reply to the view, or a fixed failure message when the stream errors. Each call to post is
 * independent and registers its own subscription with mRxManager.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.RiderPersonDataBean;
import com.talvirio.liferider.contract.IRiderPersonData;
import com.talvirio.liferider.model.RiderPersonDataModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class RiderPersonDataPresenter extends BasePresenter<IRiderPersonData.IRiderPersonDataModel,
        IRiderPersonData.IRiderPersonDataView> {

    private IRiderPersonData.IRiderPersonDataView view;
    private IRiderPersonData.IRiderPersonDataModel model;

    private String TAG = "LoginPresenter";

    public RiderPersonDataPresenter(IRiderPersonData.IRiderPersonDataView view) {
        this.view = view;
        this.model = new RiderPersonDataModel();
    }

    @Override
    public IRiderPersonData.IRiderPersonDataModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }


    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.riderPersonData(requestBody)
                .subscribe(new Consumer<RiderPersonDataBean>() {
                    // If the logging or view.riderPersonData throws, RxJava 2 passes that
                    // exception to the error consumer below, so the view is then told the fixed
                    // failure message.
                    @Override
                    public void accept(RiderPersonDataBean bean) throws Exception {
                        LG.e("骑手个人资料，bean=" + bean.toString());
                        view.riderPersonData(bean);
                    }
                }, new Consumer<Throwable>() {
                    // The message is the same for any throwable, whether it came from the server
                    // or arose locally.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.riderPersonDataFail("请检查网络连接");
                    }
                }));
    }

}
