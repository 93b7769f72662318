/*
 * Pairs a model that emits a RiderPersonDataBean for a request body with a view that receives the
 * bean or a failure message string.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.RiderPersonDataBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IRiderPersonData {

	interface IRiderPersonDataModel extends IBaseModel {
		Observable<RiderPersonDataBean> riderPersonData(RequestBody body);
	}

	interface IRiderPersonDataView {
		void riderPersonDataFail(String msg);

		void riderPersonData(RiderPersonDataBean data);
	}

}
