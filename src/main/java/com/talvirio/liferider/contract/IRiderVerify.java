/*
 * Pairs a model that sends a map of named request bodies and emits a CommonBean with a view that
 * receives the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface IRiderVerify {

	interface IRiderVerifyModel extends IBaseModel {
		/**
		 * Each map entry is a separate named body, so text fields and files can be sent together
		 * in one call.
		 */
		Observable<CommonBean> riderVerify(Map<String, RequestBody> bodyMap);
	}

	interface IRiderVerifyView {
		void riderVerifyFail(String msg);

		void riderVerifyData(CommonBean data);
	}

}
