/*
 * Posts a JSON body through the model's orderDetail call and passes the decoded OrderDetailBean to
 * the view, or a fixed failure message if the stream errors. The model is created in the
 * constructor, and post uses that field directly.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.OrderDetailBean;
import com.talvirio.liferider.contract.IOrderDetail;
import com.talvirio.liferider.model.OrderDetailModel;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<IOrderDetail.IOrderDetailModel, IOrderDetail.IOrderDetailView> {

    private IOrderDetail.IOrderDetailView view;
    private IOrderDetail.IOrderDetailModel model;

    private String TAG = "LoginPresenter";

    public OrderDetailPresenter(IOrderDetail.IOrderDetailView view) {
        this.view = view;
        this.model = new OrderDetailModel();
    }

    @Override
    public IOrderDetail.IOrderDetailModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }


    /**
     * The body's media type names UTF-8, and okhttp encodes the JSON text in that charset. Each
     * call registers its own subscription with mRxManager.
     */
    public void post(JSONObject jsonObject){
        okhttp3.RequestBody requestBody =okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mRxManager.register(model.orderDetail(requestBody)
                .subscribe(new Consumer<OrderDetailBean>() {
                    @Override
                    public void accept(OrderDetailBean bean) throws Exception {
                        // If toString or the view call throws, RxJava 2 routes that exception to
                        // the error consumer below, so the view then gets the failure message
                        // after all.
                        LG.e("订单详情，bean=" + bean.toString());
                        view.orderDetailData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.orderDetailFail("请检查网络连接");
                    }
                }));
    }

}
