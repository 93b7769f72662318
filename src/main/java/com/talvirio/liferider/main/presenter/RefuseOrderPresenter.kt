package com.talvirio.liferider.main.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.main.req.FindRiderReq
import com.talvirio.liferider.main.req.RefuseReq
import com.talvirio.liferider.main.view.IRefuseOrderView
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.bean.RiderInfoBean
import com.talvirio.liferider.mine.data.req.ChangeOrderReq
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.RefuseCountResp
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

import java.util.ArrayList

/**
 * Drives the refuse-order screen: refusal summary, candidate riders, rider search, refusing and
 * changing an order's rider.
 */
class RefuseOrderPresenter : BasePresenter<IRefuseOrderView>() {

    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }

    /**
     * 拒单概要信息获取
     */
    fun getRefuseCount(riderId: Int?) {
        // riderId may be null and is passed to the request unchanged.
        val req = RiderInfoReq(riderId)
        bizDataRepository.getRefuseCount(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<RefuseCountResp>(view) {
                override fun onNext(t: RefuseCountResp) {
                    view?.run {
                        getDataSuccess(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.getDataFail()

                }
            })
    }

    /**
     * 获取拒单候选骑手信息
     */
    fun getRefuseRider() {
        // Uses the stored user id; a null id is passed on as is.
        val req = RiderInfoReq(UserInfoUtils.getUserId())
        bizDataRepository.getRandomRider(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<ArrayList<RiderInfoBean>>(view) {
                // No onError override: failures reach only the base handler, and
                // searchRiderDataFail is not called.
                override fun onNext(t: ArrayList<RiderInfoBean>) {
                    view.searchRiderDataSuccess(t)
                }
            })
    }

    /**
     * 依据骑手姓名或手机号查询骑手信息
     */
    fun findRiderByNameOrPhone(keywords: String) {
        val req = FindRiderReq(keywords)
        bizDataRepository.findRiderByNameOrPhone(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<ArrayList<RiderInfoBean>>(view) {
                // Shares searchRiderDataSuccess with getRefuseRider, so the view gets both lists
                // through one callback.
                override fun onNext(t: ArrayList<RiderInfoBean>) {
                    view?.run {
                        searchRiderDataSuccess(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.searchRiderDataFail()

                }
            })
    }

    /**
     * 拒单接口
     */
    fun updateRefuseOrder(riderId: String?, orderId: String?, keywords: String?) {
        // All three values are nullable and go into RefuseReq unchecked.
        val req = RefuseReq(riderId, orderId, keywords)
        bizDataRepository.updateRefuseOrder(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view?.run {
                        refuseOrderSuccess(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.refuseOrderFail()

                }
            })
    }

    /**
     * ChangeOrderReq takes orderId first, then riderId and targetRiderId, unlike this method's
     * parameter order. Failures reach only the base handler.
     */
    fun riderChangeOrder(riderId: Int, targetRiderId: Int, orderId: String) {
        bizDataRepository.changeOrder(ChangeOrderReq((orderId), riderId, targetRiderId))
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<ChangeOrderResp>(view) {
                override fun onNext(t: ChangeOrderResp) {
                    view.changeOrderSuccess(t)
                }
            })

    }

    override fun init() {

    }
}
