/*
 * Uploads one image file together with a rider id as a multipart map through the model's
 * upLoadHeadPhoto call. It then passes the HeadPhotoBean reply, or a fixed failure message, to the
 * view. The map holds two parts under distinct keys, so neither overwrites the other.
 */
package com.talvirio.liferider.presenter;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.bean.HeadPhotoBean;
import com.talvirio.liferider.contract.IPhotoUpLoad;
import com.talvirio.liferider.model.PhotoUpLoadModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoUpLoadPresenter  extends BasePresenter<IPhotoUpLoad.IPhotoUpLoadModel, IPhotoUpLoad.IPhotoUpLoadView> {

    private IPhotoUpLoad.IPhotoUpLoadView view;
    private IPhotoUpLoad.IPhotoUpLoadModel model;

    private String TAG = "PhotoUpLoadPresenter";

    public PhotoUpLoadPresenter(IPhotoUpLoad.IPhotoUpLoadView view) {
        this.view = view;
        this.model = new PhotoUpLoadModel();
    }

    @Override
    public IPhotoUpLoad.IPhotoUpLoadModel getModel() {
        return null;
    }

    @Override
    public void onStart() {

    }

    /**
     * A null file throws before any request starts. okhttp reads the file only when the body is
     * written, so a file that is removed after this call fails during the request instead.
     */
    public void post(File file, String riderId){
        Map<String, okhttp3.RequestBody> paramsMap = new HashMap<String, okhttp3.RequestBody>();
        // The part key carries the filename so the multipart header is built from it
        okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"),file);
        // For a file named a.jpg the key is file"; filename="a.jpg.png: ".png" is appended
        // whatever the existing extension is, and the part is always typed image/png.
        paramsMap.put("file\"; filename=\""+file.getName()+".png",fileBody);


        // okhttp appends "; charset=utf-8" to this type and encodes riderId as UTF-8 text.
        okhttp3.RequestBody id = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),riderId);
        paramsMap.put("riderId",id);


        mRxManager.register(model.upLoadHeadPhoto(paramsMap)
                .subscribe(new Consumer<HeadPhotoBean>() {
                    @Override
                    public void accept(HeadPhotoBean bean) throws Exception {
                        LG.e("头像上传，bean=" + bean.toString());
                        view.headImgData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.headImgFail("请检查网络连接");
                    }
                }));
    }
}
