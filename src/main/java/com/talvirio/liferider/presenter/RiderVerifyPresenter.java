/*
 * Sends a name, a phone number, an id card number and two images as one multipart map through the
 * model's riderVerify call. It then reports the CommonBean reply, or a fixed failure message, to
 * the view. The map gets five entries under five distinct keys, so no part replaces another.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderVerify;
import com.talvirio.liferider.model.RiderVerifyModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RiderVerifyPresenter extends BasePresenter<IRiderVerify.IRiderVerifyModel, IRiderVerify.IRiderVerifyView> {

    private IRiderVerify.IRiderVerifyView view;
    private IRiderVerify.IRiderVerifyModel model;

    public RiderVerifyPresenter(IRiderVerify.IRiderVerifyView view) {
        this.view = view;
        this.model = new RiderVerifyModel();
    }

    @Override
    public IRiderVerify.IRiderVerifyModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    /**
     * Both files must be non-null, because a null one throws before the request starts. okhttp
     * reads each file only when its body is written, so a file missing at that point fails during
     * the request.
     */
    public void post(String name, String phone, String idCard, File file1, File file2){
        Map<String, okhttp3.RequestBody> paramsMap = new HashMap<String, okhttp3.RequestBody>();
        // The part keys carry the filenames so the multipart headers are built from them
        okhttp3.RequestBody fileBody1 = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"),file1);
        okhttp3.RequestBody fileBody2 = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"),file2);
        // The prefixes differ, so two files with the same name still give two keys; e.g. x.jpg
        // yields auditingCardPictureA"; filename="x.jpg.png and auditingCardPictureB";
        // filename="x.jpg.png.
        paramsMap.put("auditingCardPictureA\"; filename=\""+file1.getName()+".png",fileBody1);
        paramsMap.put("auditingCardPictureB\"; filename=\""+file2.getName()+".png",fileBody2);

        // okhttp adds charset=utf-8 to each of these text parts and encodes the strings as UTF-8.
        okhttp3.RequestBody riderName = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),name);
        okhttp3.RequestBody riderPhone = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),phone);
        okhttp3.RequestBody riderIdCard = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),idCard);

        paramsMap.put("auditingName",riderName);
        paramsMap.put("auditingPhone",riderPhone);
        paramsMap.put("auditingCardNo",riderIdCard);

        mRxManager.register(model.riderVerify(paramsMap)
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        LG.e("骑手审核，string=" + bean.toString());
                        view.riderVerifyData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.riderVerifyFail("请检查网络连接");
                    }
                }));
    }
}
