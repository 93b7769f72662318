/*
 * Presenter that reports a finished pickup. post sends the JSON as a UTF-8 JSON body through
 * finishFetchGoods on the model built in the constructor. The subscription is registered on
 * mRxManager. The view gets the CommonBean along with the caller's position.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IFinishFetchGoods;
import com.talvirio.liferider.model.FinishFetchGoodsModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FinishTakeGoodsPresenter extends BasePresenter<IFinishFetchGoods.IFinishFetchModel, IFinishFetchGoods.IFinishFetchGoodsView> {


    private IFinishFetchGoods.IFinishFetchModel model;
    private IFinishFetchGoods.IFinishFetchGoodsView view;

    public FinishTakeGoodsPresenter(IFinishFetchGoods.IFinishFetchGoodsView view){
        this.view = view;
        model = new FinishFetchGoodsModel();
    }

    @Override
    public IFinishFetchGoods.IFinishFetchModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    /**
     * position stays on the device: it is captured by the success consumer and returned with the
     * bean, but the failure path passes only the fixed message, so the view cannot link a failure
     * to a row.
     */
    public void post(final int position, JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.finishFetchGoods(requestBody).subscribe(new Consumer<CommonBean>() {
            @Override
            public void accept(CommonBean bean) throws Exception {
                LG.e("完成取货，string="+bean.toString());
                view.finishFetchGoodsData(bean,position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.finishFetchGoodsFail("请检查网络连接");
            }
        }));
    }
}
