/*
 * Presenter for the mall home screen. Each public method builds a request carrying the current
 * rider id and sends it through one of three repositories. Each call passes through
 * RxUtil.applySchedulers before a HttpResultObserver bound to the view subscribes. Results go
 * straight to IActivityHome callbacks. Both order-list fetches end in fetchOrderesSuccess, and
 * every order-state action ends in changeOrderStateSuccess. The only mutable state is the paging
 * pair, currentPageNumber and currentPageSize, which fetchOrderBySell reads and advances across
 * calls.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.mine.data.UserInfoUtils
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

class HomeActivityPresenter_Mall : BasePresenter<IActivityHome>() {
    /**
     * The repositories are built lazily, so context is first read when a request needs that
     * repository, not when the presenter is created.
     */
    val orderDataRepository: OrderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    val bussinessorderDataRepository: BussinessRiderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }
    override fun init() {}

    fun fetchOrderList(latitude: Double, longitude: Double) {
        val req = RiderOrderReq()
        // Unlike the other methods, which use UserInfoUtils.getUserId, this reads the cached
        // "user_id" directly with a default of 0L and narrows it to Int. When nothing is cached,
        // the request carries rider id 0.
        req.riderId = SPUtil.getInstance().getCache("user_id", 0L).toInt()
        // Coordinates are sent as their Double text form, so 31.5 becomes "31.5".
        req.lat = latitude.toString()
        req.lng = longitude.toString()

        req.type = 1

        // The full result list is handed to the view unchanged through dealOrderList. This
        // presenter keeps no copy.
        orderDataRepository.fetchOrderList(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(view) {
                override fun onNext(results: List<OrderDetailResp>) {
                    LogUtil.e("fetchOrderList:$results")

                    dealOrderList(results)
                }

                // super.onError runs the observer's shared error handling first.
                // findOrderErrorCallBack then lets the view close out the pending list load.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.findOrderErrorCallBack()
                }
            })
    }

    var currentPageNumber = 0 //当前加载的页数
    var currentPageSize = 10//每一页数据的个数

    //分页拉销售单获取订单，这里的currentPageSize 默认为10 可以在外部Activity类中调用setCurrentPageSize设置值，否则一直会取10条数据
    fun fetchOrderBySell(isRefresh: Boolean = true) {
        val req = RiderPageReq()
        req.riderId = UserInfoUtils.getUserId()
        // A refresh asks for page 0 and a load-more for the page after the counter, which only
        // moves in onNext. A failed load leaves it unchanged, so the next call asks for the same
        // page again. Example: a refresh then two load-more calls request pages 0, 1 and 2.
        req.pageNow = if (isRefresh) 0 else currentPageNumber + 1
        req.pageSize = currentPageSize
        bussinessorderDataRepository.getRiderReceivedOrder(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(view) {
                // The counter moves only here, after a successful response. Two overlapping
                // load-more calls issued before either returns therefore both request the same
                // page.
                override fun onNext(results: List<OrderDetailResp>) {
                    if (isRefresh) {
                        currentPageNumber = 0
                    } else {
                        currentPageNumber += 1
                    }
                    // Only this page's rows reach the view. Combining them with rows from earlier
                    // pages is left to the view, since the presenter holds no list.
                    dealOrderList(results)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.findOrderErrorCallBack()
                }
            })
    }

    /**
     * The sell variants use the business rider repository, while the unprefixed methods further
     * down send the same OrderReq shape through orderDataRepository. Here the rider id is sent as
     * a string, whereas RiderPageReq takes it as returned by getUserId.
     */
    fun sellFinishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        bussinessorderDataRepository.sellRiderReceiveOrder(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                // Only onNext is overridden, so a failure gets just HttpResultObserver's default
                // handling. The view receives no order-specific failure callback.
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun sellFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        bussinessorderDataRepository.sellRiderFinishSend(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**
     * This single funnel is shared by fetchOrderList and fetchOrderBySell, so both paths reach the
     * view through the same callback.
     */
    private fun dealOrderList(results: List<OrderDetailResp>) {
        view.fetchOrderesSuccess(results)
    }

    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.finishReceiveOrder(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderFinishSend(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderArriveShop(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderArriveShop(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }

                // This override only delegates to super, so failures behave exactly as they do in
                // the methods that do not override onError.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun riderFinishPick(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderFinishPick(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    /**
     * This is the one order call whose payload reaches the view. The list of ChangeOrderResp goes
     * to findOrderChangeCallBack instead of a plain success signal.
     */
    fun findRiderChangeOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.findRiderChangeOrder(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<ChangeOrderResp>>(view) {
                override fun onNext(t: List<ChangeOrderResp>) {
                    view.findOrderChangeCallBack(t)
                }
            })
    }

    fun updateRiderNotifyBoss(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.updateRiderNotifyBoss(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderConfirm(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderConfirm(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<String>(view) {
                override fun onNext(t: String) {
                    view.changeOrderStateSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * The installed version name, taken from context, is sent as lastVer. The server's verdict is
     * then interpreted by dealVersionCheck.
     */
    fun checkVersion() {
        val req = CheckVersionReq()
        req.lastVer = UserInfoUtils.getVersionName(context)
        bizDataRepository.checkAppVersion(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<CheckVersionResp>(view) {
                override fun onNext(checkVersionResp: CheckVersionResp) {
                    dealVersionCheck(checkVersionResp)
                }
            })
    }

    // isNew == 0: already up to date; isUpdate == "1": forced update
    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        if (checkVersionResp.isNew == 0) {
            view.dontNeedUpdate()
        } else {
            // When an update exists but the url is null or empty, no view callback fires at all.
            // Worked cases: isNew 1, url "u", isUpdate "1" calls needForceUpdate("u"). isNew 1,
            // url "u", isUpdate "0" or null calls needUpdate("u"). isNew 1 with an empty url does
            // nothing.
            if (!TextUtils.isEmpty(checkVersionResp.url)) {
                // The comparison is on the string value, so only the exact text "1" forces an
                // update. Any other value, including null, falls through to an optional update.
                if (checkVersionResp.isUpdate == "1") {
                    view.needForceUpdate(checkVersionResp.url)
                } else {
                    view.needUpdate(checkVersionResp.url)
                }
            }
        }
    }
}
