/*
 * Presenter that loads all orders. post wraps the given JSON as a UTF-8 application/json body and
 * sends it through the model built in the constructor. It then hands the parsed AllOrderBean to
 * the view. The subscription is registered with the mRxManager inherited from BasePresenter.
 * getModel and onStart play no part in this path.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.AllOrderBean;
import com.talvirio.liferider.contract.IAllOrder;
import com.talvirio.liferider.model.AllOrderModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AllOrderPresenter extends BasePresenter<IAllOrder.IAllOrderModel,IAllOrder.IAllOrderView> {

    private IAllOrder.IAllOrderModel model;
    private IAllOrder.IAllOrderView view;

    public AllOrderPresenter(IAllOrder.IAllOrderView view){
        this.view = view;
        model = new AllOrderModel();
    }

    @Override
    public IAllOrder.IAllOrderModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    public void post(JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.allOrder(requestBody).subscribe(new Consumer<AllOrderBean>() {
            @Override
            public void accept(AllOrderBean allOrderBean) throws Exception {
                LG.e("今日完成订单，string="+allOrderBean.toString());
                view.allOrderData(allOrderBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LG.e("accept: ------");
                // Any error, whether from the network, an HTTP status or parsing, reaches the view
                // as the same fixed check-your-network message, and the Throwable itself is
                // dropped.
                view.allOrderFail("请检查网络连接");
            }
        }));
    }
}
