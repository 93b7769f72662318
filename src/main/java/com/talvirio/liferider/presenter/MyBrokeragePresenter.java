/*
 * Posts a JSON body through the model's myBrokerage call and hands the decoded MyBrokerageBean, or
 * a fixed failure message, back to the view given at construction. The constructor sets both
 * collaborators, so post may be called any number of times. Each call starts its own request, and
 * the subscription for it is registered with mRxManager.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.MyBrokerageBean;
import com.talvirio.liferider.contract.IMyBrokerage;
import com.talvirio.liferider.model.MyBrokerageModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class MyBrokeragePresenter extends BasePresenter<IMyBrokerage.IMyBrokerageModel, IMyBrokerage.IMyBrokerageView> {

    private IMyBrokerage.IMyBrokerageView view;
    private IMyBrokerage.IMyBrokerageModel model;

    public MyBrokeragePresenter(IMyBrokerage.IMyBrokerageView view) {
        this.view = view;
        this.model = new MyBrokerageModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public IMyBrokerage.IMyBrokerageModel getModel() {
        return null;
    }

    /**
     * A null jsonObject throws on toString here, before anything is subscribed, so neither view
     * callback runs.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.myBrokerage(requestBody)
                .subscribe(new Consumer<MyBrokerageBean>() {
                    @Override
                    public void accept(MyBrokerageBean bean) throws Exception {
                        LG.e("我的佣金，string=" + bean.toString());
                        view.myBrokerageData(bean);
                    }
                }, new Consumer<Throwable>() {
                    // Whatever the throwable was, the view gets the same connection message, and
                    // the error itself is not logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.myBrokerageFail("请检查网络连接");
                    }
                }));
    }


}
