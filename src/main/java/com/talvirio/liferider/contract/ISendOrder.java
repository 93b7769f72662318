/*
 * Pairs a model that emits a SendOrderBean, a list of order records, for a request body with a
 * view that receives the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.SendOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ISendOrder {

	interface ISendOrderModel extends IBaseModel {
		Observable<SendOrderBean> sendOrder(RequestBody body);
	}

	interface ISendOrderView {
		void sendOrderFail(String msg);

		void sendOrderData(SendOrderBean data);
	}

}
