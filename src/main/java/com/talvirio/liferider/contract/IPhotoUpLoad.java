/*
 * Pairs a model that sends a map of named request bodies and emits a HeadPhotoBean with a view
 * that receives the bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.HeadPhotoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface IPhotoUpLoad {

	interface IPhotoUpLoadModel extends IBaseModel {
		/**
		 * Takes a map of named bodies instead of one body, so each part of the upload travels
		 * under its own key.
		 */
		Observable<HeadPhotoBean> upLoadHeadPhoto(Map<String, RequestBody> bodyMap);
	}

	interface IPhotoUpLoadView {
		void headImgFail(String msg);

		void headImgData(HeadPhotoBean data);
	}

}
