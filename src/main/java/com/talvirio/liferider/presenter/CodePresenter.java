/*
 * Presenter that requests a verification code. post serializes the JSON into a UTF-8 JSON body and
 * calls code on the model made in the constructor. It registers the subscription with mRxManager.
 * The view receives the parsed CodeBean on success.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CodeBean;
import com.talvirio.liferider.contract.ICode;
import com.talvirio.liferider.model.CodeModel;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CodePresenter extends BasePresenter<ICode.ICodeModel, ICode.ICodeView> {

    private ICode.ICodeModel model;
    private ICode.ICodeView codeView;

    public CodePresenter(ICode.ICodeView codeView) {
        this.codeView = codeView;
        model = new CodeModel();
    }

    @Override
    public ICode.ICodeModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    public void post(JSONObject jsonObject) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        mRxManager.register(model.code(requestBody).subscribe(new Consumer<CodeBean>() {
            @Override
            public void accept(CodeBean bean) throws Exception {
                LG.e("获取验证码，bean=" + bean.toString());
                codeView.codeData(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every failure gives the same fixed network message; server-side rejections that
                // still parse arrive through codeData instead.
                codeView.codeFail("请检查网络连接");
            }
        }));
    }
}
