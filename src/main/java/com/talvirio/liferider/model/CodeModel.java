/*
 * Model that asks the server for a code: code() forwards its request body to OrderApi.getCode and
 * returns the CodeBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.CodeBean;
import com.talvirio.liferider.contract.ICode;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CodeModel extends BaseModel implements ICode.ICodeModel {
    @Override
    public Observable<CodeBean> code(RequestBody requestBody) {
        // The interface method is named code while the API call is getCode; RxHelper's scheduler
        // transformer is applied before returning.
        return RetrofitClient.createApi(OrderApi.class).getCode(requestBody)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
