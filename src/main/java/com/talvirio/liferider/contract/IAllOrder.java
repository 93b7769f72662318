/*
 * Pairs a model that sends a request body and emits an AllOrderBean through an RxJava Observable
 * with a view that receives the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.AllOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IAllOrder {

	interface IAllOrderModel extends IBaseModel {
		Observable<AllOrderBean> allOrder(RequestBody body);
	}

	interface IAllOrderView {
		void allOrderFail(String msg);

		void allOrderData(AllOrderBean data);
	}

}
