/*
 * Posts a JSON body through the model's riderRest call and hands the CommonBean reply, or a fixed
 * failure message, to the view. The model instance is created once per presenter, in the
 * constructor.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderRest;
import com.talvirio.liferider.model.RiderRestModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class RiderRestPresenter extends BasePresenter<IRiderRest.IRiderRestModel, IRiderRest.IRiderRestView> {

    private IRiderRest.IRiderRestView view;
    private IRiderRest.IRiderRestModel model;

    public RiderRestPresenter(IRiderRest.IRiderRestView view) {
        this.view = view;
        this.model = new RiderRestModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public IRiderRest.IRiderRestModel getModel() {
        return null;
    }

    /**
     * The media type carries charset=utf-8, so okhttp encodes the JSON string as UTF-8 without
     * changing the type.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.riderRest(requestBody)
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("骑手下班，string=" + bean.toString());
                        view.riderRestData(bean);
                    }
                }, new Consumer<Throwable>() {
                    // Only this fixed message reaches the view; the throwable is neither logged
                    // nor passed on.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.riderRestFail("请检查网络连接");
                    }
                }));
    }

}
