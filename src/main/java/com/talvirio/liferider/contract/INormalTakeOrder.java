/*
 * Pairs a model that emits a CommonBean for a request body with a view that receives the bean and
 * a position, or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface INormalTakeOrder {

    interface INormalTakeOrderModel extends IBaseModel {
        Observable<CommonBean> normalTakeOrder(RequestBody body);
    }

    interface INormalTakeOrderView {
        void normalTakeOrderFail(String msg);

        /**
         * The position never enters the model call, so the caller must keep it and hand it back
         * alongside the response.
         */
        void normalTakeOrderData(CommonBean data, int position);
    }

}
