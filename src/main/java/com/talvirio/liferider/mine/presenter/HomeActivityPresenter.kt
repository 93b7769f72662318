/*
 * Drives the rider home screen by building request objects from the rider id and the caller's
 * arguments, sending them through three lazily created repositories on the schedulers from RxUtil,
 * and reporting each result to the IActivityHome view. Both order-list fetches pass their results
 * through dealOrderList to fetchOrderesSuccess. Most order actions report only
 * changeOrderStateSuccess, and findRiderChangeOrder hands its list to findOrderChangeCallBack
 * instead. Only fetchOrderBySell reads and writes the paging fields currentPageNumber and
 * currentPageSize. Only the two list fetches override onError to also call findOrderErrorCallBack;
 * every other call relies on HttpResultObserver's own failure handling.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.UserInfoUtils.getUserId
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RiderOrderReq
import com.talvirio.liferider.mine.data.req.RiderPageReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.view.IActivityHome
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil
import com.talvirio.liferider.utils.RxUtil.applySchedulers

class HomeActivityPresenter : BasePresenter<IActivityHome>() {
    fun fetchOrderList(latitude: Double, longitude: Double) {
        val riderOrderReq = RiderOrderReq()
        // The rider id comes from the SPUtil cache key "user_id" with a default of 0L, so a rider
        // with no cached id is sent as 0. The other methods use UserInfoUtils.getUserId instead,
        // and toInt keeps only the low 32 bits of the Long.
        riderOrderReq.riderId = SPUtil.getInstance().getCache<Long>("user_id", 0L).toInt()
        // The coordinates are sent as Double.toString strings, for example 31.5 becomes "31.5".
        riderOrderReq.lat = latitude.toString()
        riderOrderReq.lng = longitude.toString()
        riderOrderReq.type = 1
        orderDataRepository
            .fetchOrderList(riderOrderReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(getView()) {
                override fun onNext(results: List<OrderDetailResp>) {
                    LogUtil.e("fetchOrderList:$results")
                    dealOrderList(results)
                }

                // The base handling runs first, then the view is told that the list could not be
                // loaded.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.findOrderErrorCallBack()
                }
            })
    }

    /**
     * The repository is created on first use with the presenter's context, so that context must be
     * available by the first business-list or business-order call.
     */
    val bussinessorderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }

    fun fetchOrderBySell(isRefresh: Boolean = true) {
        val riderPageReq = RiderPageReq()
        riderPageReq.riderId  =   UserInfoUtils.getUserId()
        // A refresh asks for page 0 and a load-more asks for the page after the current one. The
        // counter only moves once a response arrives.
        riderPageReq.pageNow = if (isRefresh) 0 else currentPageNumber + 1
        riderPageReq.pageSize = currentPageSize
        bussinessorderDataRepository
            .getRiderReceivedOrder(riderPageReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(getView()) {
                // The counter is set only here, on success. A failed load-more leaves it
                // unchanged, so a retry asks for the same page again, while a refresh resets it to
                // 0 whatever it was before.
                override fun onNext(results: List<OrderDetailResp>) {
                    if (isRefresh) {
                        currentPageNumber = 0
                    } else {
                        currentPageNumber += 1
                    }
                    dealOrderList(results)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.findOrderErrorCallBack()
                }
            })
    }
    /**
     * These are the shared paging state for fetchOrderBySell. Both are public vars, so code
     * outside this presenter can change the page size used by later requests.
     */
    var currentPageNumber = 0
    var currentPageSize = 10



    /**
     * 配送员确认接单
     */
    fun sellFinishReceiveOrder(orderId:String){
        // Every order action builds its request the same way, from the rider id as a string and
        // the given order id. The this qualifier is needed because the parameter orderId shadows
        // the request property inside apply.
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        bussinessorderDataRepository
            .sellRiderReceiveOrder(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**
     * 配送完成
     */
    fun sellFinishSend(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        bussinessorderDataRepository
            .sellRiderFinishSend(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }
    /**
     * Both list fetches pass their results here, and the list goes to the view unchanged, so an
     * empty response reaches it as an empty list.
     */
    fun dealOrderList(orders: List<OrderDetailResp>) {
        view.fetchOrderesSuccess(orders)
    }

    override fun init() {

    }

    /**
     * This is created lazily on first use, just like the business repository, so fetchOrderList
     * and the order-action methods all share one instance per presenter.
     */
    val orderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }


    /**
     * 配送员接单  可传order的id和rider的id
     */
    fun finishReceiveOrder(orderId:String){
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .finishReceiveOrder(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**配送完成
     *
     */
    fun riderFinishSend(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .riderFinishSend(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**到达门店
     *
     */
    fun riderArriveShop(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .riderArriveShop(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**已取餐
     */
    fun riderFinishPick(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .riderFinishPick(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**
     * 查询订单变更
     */
    fun findRiderChangeOrder(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .findRiderChangeOrder(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<List<ChangeOrderResp>>(getView()){
                override fun onNext(t: List<ChangeOrderResp>) {
                    view.findOrderChangeCallBack(t)
                }
            })
    }

    /**
     * 通知老板
     *
     */
    fun updateRiderNotifyBoss(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .updateRiderNotifyBoss(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<Any>(getView()){
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**
     * 配送员确认订单
     *
     */
    fun riderConfirm(orderId: String) {
        var digitalReq=   OrderReq().apply {
            riderId = getUserId().toString()
            this.orderId=orderId
        }
        orderDataRepository
            .riderConfirm(digitalReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<String>(getView()){
                // The returned string is ignored, and the view only learns that the call
                // succeeded.
                override fun onNext(t: String) {
                    view.changeOrderStateSuccess()
                }
            })
    }


    /**
     * This private repository is used only by checkVersion and is created on its first call.
     */
    private val bizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }


    /**
     * 检查版本更新
     */
    fun checkVersion(){
        val checkVersionReq=CheckVersionReq()
        // The server compares against the installed version name read through UserInfoUtils.
        checkVersionReq.lastVer=UserInfoUtils.getVersionName(context)
        bizDataRepository
            .checkAppVersion(checkVersionReq)
            .compose(applySchedulers())
            .subscribe(object :HttpResultObserver<CheckVersionResp>(getView()){
                override fun onNext(checkVersionResp: CheckVersionResp) {
                    dealVersionCheck(checkVersionResp)
                }
            })
    }

    /**
     * 把版本检查结果分类处理
     */
    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        // A null isNew makes the safe call yield null, which is not 0, so it falls through to the
        // update branch. For example, isNew 0 leads to dontNeedUpdate, and isNew 1 or null goes on
        // to check the url.
        if(checkVersionResp.isNew?.toInt()==0){
            view.dontNeedUpdate()
        }else{
            // A null or empty url stops here with no view callback at all, even though the server
            // reported a new version.
            if(!TextUtils.isEmpty(checkVersionResp.url)){
                // Only the exact string "1" forces the update; any other value, including null,
                // offers an optional update with the same url.
                if(checkVersionResp.isUpdate=="1"){
                    view.needForceUpdate(checkVersionResp.url)
                }else{
                    view.needUpdate(checkVersionResp.url)
                }
            }
        }

    }

}
