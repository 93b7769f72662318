/*
 * Pairs a model that emits a FetchOrderBean for a request body with a view that receives the bean
 * or a failure message string.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.FetchOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IFetchOrder {

    //开始取货接口
    interface IFetchOrderModel extends IBaseModel {
        Observable<FetchOrderBean> fetchOrder(RequestBody body);
    }

    /**
     * The view receives only the parsed bean, with no position, unlike the contracts whose data
     * callbacks take an index.
     */
    interface IFetchOrderView {
        void fetchOrderFail(String msg);

        void fetchOrderData(FetchOrderBean data);
    }

}
