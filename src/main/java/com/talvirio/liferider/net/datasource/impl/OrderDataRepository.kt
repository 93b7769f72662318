/*
 * Exposes the rider's order operations as RxJava Observables. Each method wraps its request object
 * in HttpReq, calls the OrderService endpoint of the same or similar name, and maps the reply
 * through an HttpResultFunc built from the stored context and a value of the method's declared
 * result type. Callers share one instance through getInstance, which keeps only the application
 * context, and the service proxy is built once per instance from the Retrofit client that
 * HttpManager returns for the key BASE_URL_YGHN. No scheduler is applied here, so callers choose
 * threads and subscription, and no request state is kept between calls.
 */
package com.talvirio.liferider.net.datasource.impl

import android.content.Context

import com.talrera.common.net.library.HttpManager
import com.talrera.common.net.library.HttpResultFunc
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.commdialog.data.OperateReq
import com.talvirio.liferider.mine.data.req.ChangeOrderByRiderReq
import com.talvirio.liferider.mine.data.req.InsertReportOverweightReq
import com.talvirio.liferider.mine.data.req.OrderIdReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RefundOrderDetailItemResp
import com.talvirio.liferider.mine.data.req.RefundOrderDetailReq
import com.talvirio.liferider.mine.data.req.RefundRiderHelpReq
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.RiderOrderReq
import com.talvirio.liferider.mine.data.req.ShopRiderOrderReq
import com.talvirio.liferider.mine.data.req.TransferOrderReq
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.data.resp.ChangeOrderByRiderResp
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.DetailOrderResp
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.data.resp.MallOrderDetail
import com.talvirio.liferider.mine.data.resp.MallOrderListResp
import com.talvirio.liferider.mine.data.resp.MyTransferOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.data.resp.TodayOrderResp
import com.talvirio.liferider.net.api.OrderService
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.net.datasource.OrderDataSource
import com.talvirio.liferider.order.data.req.HistoryReq
import com.talvirio.liferider.order.data.req.HistoryResp
import com.talvirio.liferider.order.data.req.ListOvertimeReportTypeReq
import com.talvirio.liferider.order.data.req.ReportingReq
import com.talvirio.liferider.order.data.resp.DropbyOrderResp

import io.reactivex.Observable

/**
 * 订单
 */
class OrderDataRepository(context: Context) : OrderDataSource {

    /**
     * Held for the lifetime of the instance and passed to every HttpResultFunc; when obtained
     * through getInstance it is the application context.
     */
    private var mContext: Context = context
    /**
     * Built once at construction, so every method of one instance shares the same service proxy
     * and the Retrofit client that HttpManager returns for this key.
     */
    private val mOrderService: OrderService =
        HttpManager.getRetrofit("BASE_URL_YGHN").create(OrderService::class.java)

    companion object {
        // Single shared repository; it stays null until the first getInstance call and nothing in
        // this class resets it.
        private var instances: OrderDataRepository? = null

        // Synchronized on the companion so two threads calling at the same time cannot both see
        // null and each create a separate repository.
        @Synchronized
        fun getInstance(context: Context): OrderDataRepository {
            // Switching to the application context means the static instance does not keep an
            // Activity or Service passed by the caller reachable; this local shadows the parameter
            // of the same name.
            val context = EmptyUtils.checkNotNull(context).applicationContext
            // Only the first call's context is used; later calls with any other context get the
            // existing instance unchanged. The constructor is public, so building a repository
            // directly skips this sharing.
            if (instances == null) {
                instances = OrderDataRepository(context)
            }
            // The cast cannot fail, because the field was set just above if it was null and only
            // this method writes it.
            return instances as OrderDataRepository
        }
    }

    /**
     * 获取配送单列表
     */
    override fun fetchOrderList(riderOrderReq: RiderOrderReq)
            : Observable<List<OrderDetailResp>> {
        // Every request in this class is wrapped with the flag true. List methods pass
        // mutableListOf(), whose element type Kotlin infers from the declared return type, here
        // OrderDetailResp.
        return mOrderService.fetchOrderList(HttpReq<RiderOrderReq>(riderOrderReq, true))
            .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取商城订单列表
     */
    override fun fetchMallOrderList(riderOrderReq: RiderOrderReq)
            : Observable<List<MallOrderListResp>> {
        return mOrderService.fetchMallOrderList(HttpReq<RiderOrderReq>(riderOrderReq, true))
            .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     *获取店铺配送单列表
     */
    override fun fetchShopOrderList(shopRiderOrderReq: ShopRiderOrderReq)
            : Observable<List<OrderDetailResp>> {
        return mOrderService.fetchShopOrderList(HttpReq<ShopRiderOrderReq>(shopRiderOrderReq, true))
            .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取今日完成订单列表
     */
    override fun fetchTodayFinishOrder(riderInfoReq: RiderInfoReq)
            : Observable<TodayOrderResp> {
        // A new TodayOrderResp is created on each call, so no result object is shared between
        // calls.
        return mOrderService.fetchTodayFinishOrder(HttpReq<RiderInfoReq>(riderInfoReq,  true))
            .map(HttpResultFunc(mContext, TodayOrderResp()))
    }

    /**
     * 完成配送 （取货后点击已完成）
     */
    override fun finishReceiveOrder(orderReq: OrderReq): Observable<Any> {
        // Status-change methods declare Any as their result, so callers get no typed data from
        // them; a new Any() is passed as the value of that type.
        return mOrderService.finishReceiveOrder(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 完成配送 商城订单 （取货后点击已完成）
     */
    override fun finishReceivemallOrder(orderReq: OrderReq): Observable<Any> {
        // Sends the same whole OrderReq as finishReceiveOrder; only the endpoint differs for mall
        // orders.
        return mOrderService.finishReceivemallOrder(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手已到店（等待取货）
     */
    override fun riderArriveShop(orderReq: OrderReq): Observable<Any> {
        return mOrderService.riderArriveShop(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 组合订单骑手已到店（等待取货）
     */
    override fun assembleriderArriveShop(orderReq: OrderReq): Observable<Any> {
        // Same request shape as riderArriveShop; the assembled-order endpoint is the only
        // difference.
        return mOrderService.assembleriderArriveShop(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 请求接口的时候，传递参数 商家订单ID
     * 商城骑手到店（等待取货）
     */
    override fun riderArriveMallOrderShop(orderReq: OrderReq): Observable<Any> {
        // Although the doc mentions the merchant order ID, the whole OrderReq is sent unchanged,
        // so whatever id the server expects must already be set in it.
        return mOrderService.riderArriveMallOrderShop(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 完成配送 配送单完成取货 （客户点击已取货，配送中）
     */
    override fun riderFinishPick(orderReq: OrderReq): Observable<Any> {
        return mOrderService.riderFinishPick(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 组合订单完成配送 配送单完成取货 （客户点击已取货，配送中）
     */
    override fun assembleRiderFinishPick(orderReq: OrderReq): Observable<Any> {
        return mOrderService.assembleRiderFinishPick(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手完成送货（等待送达）
     */
    override fun riderFinishSend(orderReq: OrderReq): Observable<Any> {
        // Unlike the pickup steps, only orderReq.orderId is forwarded: it is copied into a new
        // OrderIdReq, so any other field set on orderReq is not sent.
        return mOrderService.riderFinishSend(HttpReq(OrderIdReq(orderReq.orderId), true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 请求接口的时候，传递参数 商家订单ID
     * 组合订单骑手完成送货（等待送达）
     */
    override fun assembleRiderFinishSend(orderReq: OrderReq): Observable<Any> {
        // Same reduction to OrderIdReq as riderFinishSend; the value sent is orderReq.orderId,
        // whatever kind of id the caller stored there.
        return mOrderService.assembleRiderFinishSend(HttpReq(OrderIdReq(orderReq.orderId), true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 请求接口的时候，传递参数 商家订单ID
     *  商城订单骑手完成送货（等待送达）
     */
    override fun riderMallOrderFinishSend(orderReq: OrderReq): Observable<Any> {
        // Also reduced to OrderIdReq, so for all three finish-send methods only orderId needs to
        // be filled in.
        return mOrderService.riderMallOrderFinishSend(HttpReq(OrderIdReq(orderReq.orderId), true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 获取订单详情
     */
    override fun getOrderDetail(orderReq: OrderReq): Observable<DetailOrderResp> {
        // Only the order id is sent; a DetailOrderResp built with three nulls is passed as the
        // value of the result type.
        return mOrderService.orderDetail(HttpReq(OrderIdReq(orderReq.orderId), true))
            .map(HttpResultFunc(mContext, DetailOrderResp(null, null, null)))
    }

    /**
     * 骑手自己帮退款。
     */
    override fun refundRiderHelp(refundRiderHelpReq: RefundRiderHelpReq): Observable<Any> {
        return mOrderService.refundRiderHelp(HttpReq<RefundRiderHelpReq>(refundRiderHelpReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 获取商品明细列表
     */
    override fun refundOrderDetail(orderReq: RefundOrderDetailReq)
            : Observable<List<RefundOrderDetailItemResp>> {
        // The parameter named orderReq is a RefundOrderDetailReq and is sent whole, not reduced to
        // an id.
        return mOrderService.refundOrderDetail(HttpReq<RefundOrderDetailReq>(orderReq, true))
            .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取订单详情
     */
    override fun getMallOrderDetail(orderReq: OrderReq): Observable<MallOrderDetail> {
        // Reduced to OrderIdReq like getOrderDetail, so both detail lookups need only orderId set
        // on the OrderReq.
        return mOrderService.getMallOrderDetail(HttpReq(OrderIdReq(orderReq.orderId), true))
            .map(HttpResultFunc(mContext, MallOrderDetail()))
    }

    /**
     * 骑手同意或拒绝配送单
     */
    override fun operateRiderOrder(operateReq: OperateReq): Observable<Int> {
        // The result type is Int, and -1 is the value of that type given to HttpResultFunc, unlike
        // the Any() used by the other status calls.
        return mOrderService.operateRiderOrder(HttpReq<OperateReq>(operateReq, true))
                .map(HttpResultFunc(mContext, -1))
    }


    /**
     * 获取是否有配送单需要确认变更
     */
    override fun findRiderChangeOrder(orderReq: OrderReq)
    : Observable<List<ChangeOrderResp>> {
        // Emits a list of ChangeOrderResp; the list element type again comes from the declared
        // return type.
        return mOrderService.findRiderChangeOrder(HttpReq<OrderReq>(orderReq, true))
                .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 配送单信息变更，通知商家重新接单
     */
    override fun updateRiderNotifyBoss(orderReq: OrderReq)
    : Observable<Any> {
        // Sends the same whole OrderReq as riderConfirm but declares Any, so no data is returned
        // to the caller.
        return mOrderService.updateRiderNotifyBoss(HttpReq<OrderReq>(orderReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手要求变更后再次确认
     */
    override fun riderConfirm(orderReq: OrderReq)
    : Observable<String> {
        // Declares String rather than Any, so this is the one OrderReq status call here whose
        // result is typed text.
        return mOrderService.riderConfirm(HttpReq<OrderReq>(orderReq, true))
                .map(HttpResultFunc(mContext, ""))
    }

    /**
     * 获取跑腿订单列表
     */
    override fun fetchErrandsOrderList(riderOrderReq: RiderOrderReq)
            : Observable<List<ErrandsOrderListResp>> {
        // Same RiderOrderReq as fetchOrderList and fetchMallOrderList; the endpoint alone selects
        // errand orders.
        return mOrderService.fetchErrandsOrderList(HttpReq<RiderOrderReq>(riderOrderReq, true))
            .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取组合订单列表
     */
    override fun fetchAssembleOrderList(riderOrderReq: RiderOrderReq)
    : Observable<List<AssembleOrderListResp>> {
        return mOrderService.fetchAssembleOrderList(HttpReq<RiderOrderReq>(riderOrderReq, true))
                .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取跑腿订单列表详情
     */
    override fun getErrandsOrderDetail(orderReq: OrderReq): Observable<ErrandsOrderListResp> {
        // Emits a single ErrandsOrderListResp, the same type as one element of
        // fetchErrandsOrderList, so list rows and details share one model.
        return mOrderService.getErrandsOrderDetail(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, ErrandsOrderListResp()))
    }

    /**
     * 获取组合订单列表详情
     */
    override fun getAssembleOrderDetail(orderReq: OrderReq): Observable<AssembleOrderListResp> {
        // Emits a single AssembleOrderListResp, matching the element type of
        // fetchAssembleOrderList.
        return mOrderService.getAssembleOrderDetail(HttpReq<OrderReq>(orderReq, true))
                .map(HttpResultFunc(mContext, AssembleOrderListResp()))
    }


    /**
     * 骑手到达取货点
     */
    override fun riderErrandsArriveShop(orderReq: OrderReq): Observable<Any> {
        return mOrderService.riderErrandsArriveShop(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手完成取货
     */
    override fun riderErrandsTakeGoods(orderReq: OrderReq): Observable<Any> {
        return mOrderService.riderErrandsTakeGoods(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 完成配送 跑腿订单
     */
    override fun riderErrandsFinishSend(orderReq: OrderReq): Observable<Any> {
        // Both this method and finishErrandsReceiveOrder send the same whole OrderReq, so which
        // step the server records depends only on the endpoint called.
        return mOrderService.riderErrandsFinishSend(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 完成配送 （取货后点击已完成）
     */
    override fun finishErrandsReceiveOrder(orderReq: OrderReq): Observable<Any> {
        return mOrderService.finishErrandsReceiveOrder(HttpReq<OrderReq>(orderReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 获取历史订单
     */
    override fun listHistoryOrder(historyReq: HistoryReq): Observable<HistoryResp> {
        // HistoryResp is built from an empty mutable list and the string "0" as the value of the
        // result type.
        return mOrderService.listHistoryOrder(HttpReq<HistoryReq>(historyReq, true))
            .map(HttpResultFunc(mContext, HistoryResp(mutableListOf(), "0")))
    }

    /**
     * 骑手上报超时订单信息
     */
    override fun insertReportToTimeoutOrder(reportingReq: ReportingReq)
    : Observable<Any> {
        // Sends the caller's ReportingReq whole; no field is checked or filled in here.
        return mOrderService.insertReportToTimeoutOrder(HttpReq<ReportingReq>(reportingReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手上报超重订单信息
     */
    override fun insertReportToOverweight(insertReportOverweightReq: InsertReportOverweightReq)
            : Observable<Any> {
        // The overweight report uses its own InsertReportOverweightReq, sent whole, rather than
        // the ReportingReq of the timeout report.
        return mOrderService.insertReportToOverweight(HttpReq<InsertReportOverweightReq>(insertReportOverweightReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 超时订单列表获取列表
     */
    override fun listOvertimeReportType(riderOrderReq: ListOvertimeReportTypeReq)
    : Observable<List<String>> {
        // Emits plain strings rather than model objects; the String element type comes from the
        // declared return type.
        return mOrderService.listOvertimeReportType(HttpReq<ListOvertimeReportTypeReq>(riderOrderReq, true))
                .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 获取骑手配送单转单
     */
    override fun getUserCenterInfo(transferOrderReq: TransferOrderReq    )
    : Observable<List<MyTransferOrderResp>>{
        // Sends a TransferOrderReq and emits a list of MyTransferOrderResp through the service
        // method of the same name.
        return mOrderService.getUserCenterInfo(HttpReq<TransferOrderReq>(transferOrderReq, true))
                .map(HttpResultFunc(mContext, mutableListOf()))
    }

    /**
     * 骑手配送单转单,自主配送单
     */
    override fun changeOrderByRider(changeOrderByRiderReq: ChangeOrderByRiderReq
                                    )
            : Observable<ChangeOrderByRiderResp> {
        // A new ChangeOrderByRiderResp is created on each call as the value of the result type.
        return mOrderService.changeOrderByRider(HttpReq<ChangeOrderByRiderReq>(changeOrderByRiderReq, true))
                .map(HttpResultFunc(mContext, ChangeOrderByRiderResp()))
    }

    /**
     * 确认员工拒单取消订单
     */
    override fun cancelOrderConfirm(orderIdReq: OrderIdReq): Observable<Any> {
        // Takes an OrderIdReq directly, so unlike the finish-send methods no conversion from
        // OrderReq happens here.
        return mOrderService.cancelOrderConfirm(HttpReq<OrderIdReq>(orderIdReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 骑手帮送配送单详情
     */
    override fun getDropbyOrder(map: Map<String, Any>): Observable<DropbyOrderResp> {
        // toMutableMap copies the caller's map into a new mutable map, so changes to the request
        // map cannot reach the caller's map; keys and values are sent as given, with no checking
        // here.
        return mOrderService.dropbyOrderDetail(HttpReq(map.toMutableMap(), true))
            .map(HttpResultFunc(mContext, DropbyOrderResp()))
    }
}
