/*
 * Pairs a model that emits a ReceiveOrderBean for a posted request body with a view that receives
 * that bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.ReceiveOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IReceiveOrder {

	interface IReceiveOrderModel extends IBaseModel {
		Observable<ReceiveOrderBean> receiveOrder(RequestBody body);
	}

	interface IReceiveOrderView {
		void receiveOrderFail(String msg);

		void receiveOrderData(ReceiveOrderBean data);
	}

}
