/*
 * Pairs a model that sends a request body and emits a CommonBean with a view that gets the result
 * or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IBackOrder {

	interface IBackOrderModel extends IBaseModel {
		Observable<CommonBean> backOrder(RequestBody body);
	}

	interface IBackOrderView {
		void backOrderFail(String msg);

		/**
		 * The model call takes no position, so the caller must keep the int itself and pass it
		 * back here with the response.
		 */
		void backOrderData(CommonBean data, int position);
	}

}
