/*
 * Pairs a model that emits a CommonBean for a request body with a view that receives the bean and
 * a position, or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IForecastTakeOrder {

    interface IForecastTakeOrderModel extends IBaseModel {
        Observable<CommonBean> forecastTakeOrder(RequestBody body);
    }

    interface IForecastTakeOrderView {
        void forecastTakeOrderFail(String msg);

        /**
         * The model method has no position argument, so the caller holds the int outside the
         * request and passes it back with the result.
         */
        void forecastTakeOrderData(CommonBean data, int position);
    }

}
