/*
 * Posts a JSON body through the model's sendGoodsFinish call and returns to the view either the
 * CommonBean reply together with the caller's position, or a fixed failure message. Each call is a
 * separate request with its own registered subscription.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.ISendGoodsFinish;
import com.talvirio.liferider.model.SendGoodsFinishModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class SendGoodsFinishPresenter extends BasePresenter<ISendGoodsFinish.ISendGoodsFinishModel,ISendGoodsFinish.ISendGoodsFinishView> {

    private ISendGoodsFinish.ISendGoodsFinishView view;
    private ISendGoodsFinish.ISendGoodsFinishModel model;

    public SendGoodsFinishPresenter(ISendGoodsFinish.ISendGoodsFinishView view) {
        this.view = view;
        this.model = new SendGoodsFinishModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public ISendGoodsFinish.ISendGoodsFinishModel getModel() {
        return null;
    }

    /**
     * position stays on the client: the success consumer captures it and echoes it back, e.g.
     * post(0, body) ends in sendGoodsFinishData(bean, 0).
     */
    public void post(final int position, JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.sendGoodsFinish(requestBody)
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("送货完成，string=" + bean.toString());
                        view.sendGoodsFinishData(bean, position);
                    }
                }, new Consumer<Throwable>() {
                    // The failure message is sent without position, and the throwable itself is
                    // discarded.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.sendGoodsFinishFail("请检查网络连接");
                    }
                }));
    }

}
