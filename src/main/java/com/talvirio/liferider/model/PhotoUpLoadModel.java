/*
 * Model for uploading a head photo: upLoadHeadPhoto hands a map of named RequestBody parts to
 * OrderApi.headPhotoUpLoad and returns the HeadPhotoBean stream.
 */
package com.talvirio.liferider.model;

import com.ixrotra.frame.base.BaseModel;
import com.ixrotra.frame.helper.RxHelper;
import com.talvirio.liferider.bean.HeadPhotoBean;
import com.talvirio.liferider.contract.IPhotoUpLoad;
import com.talvirio.liferider.net.OrderApi;
import com.talvirio.liferider.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 头像上传
 */
public class PhotoUpLoadModel extends BaseModel implements IPhotoUpLoad.IPhotoUpLoadModel {
    @Override
    public Observable<HeadPhotoBean> upLoadHeadPhoto(Map<String, RequestBody> map) {
        // The map is passed on as is; this class adds no keys and checks none, so the caller
        // builds every part. RxHelper's transformer is applied.
        return RetrofitClient.createApi(OrderApi.class).headPhotoUpLoad(map).compose(RxHelper.rxSchedulerHelper());

    }
}
