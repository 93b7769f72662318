/*
 * Pairs a model that emits an OrderDetailBean for a posted request body with a view that receives
 * the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.OrderDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IOrderDetail {

    interface IOrderDetailModel extends IBaseModel {
        Observable<OrderDetailBean> orderDetail(RequestBody body);
    }

    interface IOrderDetailView {
        void orderDetailFail(String msg);

        void orderDetailData(OrderDetailBean data);
    }

}
