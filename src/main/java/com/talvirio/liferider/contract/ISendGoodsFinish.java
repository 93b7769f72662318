/*
 * Pairs a model that emits a CommonBean for a request body with a view that receives the bean and
 * a position, or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ISendGoodsFinish {

    interface ISendGoodsFinishModel extends IBaseModel {
        Observable<CommonBean> sendGoodsFinish(RequestBody body);
    }

    interface ISendGoodsFinishView {
        void sendGoodsFinishFail(String msg);

        /**
         * The model takes no position, so the caller stores the int itself and passes it back here
         * with the response.
         */
        void sendGoodsFinishData(CommonBean data, int position);
    }

}
