/*
 * Pairs a model that emits a DataCensusBean for a posted request body with a view that receives
 * that bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.DataCensusBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IDataCensus {

	interface IDataCensusModel extends IBaseModel {
		Observable<DataCensusBean> dataCensus(RequestBody body);
	}

	interface IDataCensusView {
		void dataCensusFail(String msg);

		void dataCensusData(DataCensusBean data);
	}

}
