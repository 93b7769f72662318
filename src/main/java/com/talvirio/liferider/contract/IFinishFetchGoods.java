/*
 * Pairs a model that emits a CommonBean for a request body with a view that receives the bean and
 * an int position, or a failure message.
 */
package com.talvirio.liferider.contract;

import com.ixrotra.frame.base.IBaseModel;
import com.talvirio.liferider.bean.CommonBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IFinishFetchGoods {

    //完成取货接口
    interface IFinishFetchModel extends IBaseModel {
        Observable<CommonBean> finishFetchGoods(RequestBody body);
    }

    interface IFinishFetchGoodsView {
        void finishFetchGoodsFail(String msg);

        /**
         * The position does not travel through the model call, so whoever starts the request must
         * keep it and supply it here.
         */
        void finishFetchGoodsData(CommonBean data, int position);
    }

}
