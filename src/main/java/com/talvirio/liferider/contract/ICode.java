/*
 * Pairs a model that emits a CodeBean for a request body with a view that receives the bean or a
 * failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CodeBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ICode {

	interface ICodeModel extends IBaseModel {
		Observable<CodeBean> code(RequestBody body);
	}

	interface ICodeView {
		void codeFail(String msg);

		void codeData(CodeBean data);
	}

}
