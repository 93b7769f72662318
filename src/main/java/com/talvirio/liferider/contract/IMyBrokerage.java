/*
 * Pairs a model that emits a MyBrokerageBean for a posted request body with a view that receives
 * the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.MyBrokerageBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IMyBrokerage {

	interface IMyBrokerageModel extends IBaseModel {
		Observable<MyBrokerageBean> myBrokerage(RequestBody body);
	}

	interface IMyBrokerageView {
		void myBrokerageFail(String msg);

		void myBrokerageData(MyBrokerageBean data);
	}

}
