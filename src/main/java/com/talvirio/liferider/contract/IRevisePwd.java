/*
 * Pairs a model that emits a CommonBean for a posted request body with a view that receives that
 * bean or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IRevisePwd {

    interface IRevisePwdModel extends IBaseModel {
        Observable<CommonBean> revisePwd(RequestBody body);
    }

    interface IRevisePwdView {
        void revisePwdFail(String msg);

        void revisePwdData(CommonBean data);
    }

}
