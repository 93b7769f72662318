/*
 * Declares the rider's order operations across standard, errands, assemble and mall orders, plus
 * history, reporting, transfer and refund calls. Every method takes one argument and returns an
 * RxJava Observable. The status-step calls all take OrderReq, and most of them return
 * Observable<Any>, so callers learn only success or failure. riderConfirm returns a String,
 * operateRiderOrder returns an Int, and getDropbyOrder takes a loose Map<String, Any> instead of a
 * request class. No state is kept, so the order of arrival, pickup and delivery steps is left to
 * callers.
 */
package com.talvirio.liferider.net.datasource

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
import com.talvirio.liferider.order.data.req.HistoryReq
import com.talvirio.liferider.order.data.req.HistoryResp
import com.talvirio.liferider.order.data.req.ListOvertimeReportTypeReq
import com.talvirio.liferider.order.data.req.ReportingReq
import com.talvirio.liferider.order.data.resp.DropbyOrderResp

import io.reactivex.Observable

/**
 * The list fetchers for standard, mall, errands and assemble orders all take RiderOrderReq but
 * each returns its own element type. Switching order family therefore means switching both the
 * fetch call and the response class.
 */
interface OrderDataSource {

    /**
     * 获取抢单列表
     */
    fun fetchOrderList(riderOrderReq: RiderOrderReq): Observable<List<OrderDetailResp>>

    /**
     * 商家声明获取订单
     */
    fun fetchShopOrderList(shopRiderOrderReq: ShopRiderOrderReq): Observable<List<OrderDetailResp>>



    /**
     * 获取商城订单
     */
    fun fetchMallOrderList(riderOrderReq: RiderOrderReq): Observable<List<MallOrderListResp>>

   /**
     * 骑手到店
     */
    fun  riderArriveShop(orderReq: OrderReq): Observable<Any>

    /**
     * 取货完成
     */
    fun  riderFinishPick(orderReq: OrderReq): Observable<Any>

    /**
     * 配送完成
     */
    fun  riderFinishSend(orderReq: OrderReq): Observable<Any>

    /**
     * 确认送达
     */
    fun riderConfirm(orderReq: OrderReq): Observable<String>

    /**
     * 通知老板
     */
    fun updateRiderNotifyBoss(orderReq: OrderReq): Observable<Any>

    /**
     * 获取订单详情
     */
    fun getOrderDetail(orderReq: OrderReq): Observable<DetailOrderResp>

    /**
     * 操作订单
     */
    fun operateRiderOrder(operateReq: OperateReq): Observable<Int>
    /**
     *获取历史订单
     */
    fun listHistoryOrder(historyReq: HistoryReq): Observable<HistoryResp>

    /**
     * 获取抢单列表
     */
    fun fetchErrandsOrderList(riderOrderReq: RiderOrderReq): Observable<List<ErrandsOrderListResp>>

    /**
     * 跑腿获取订单详情
     */
    fun getErrandsOrderDetail(orderReq: OrderReq): Observable<ErrandsOrderListResp>

    /**
     * 跑腿订单：骑手到店
     */
    fun  riderErrandsArriveShop(orderReq: OrderReq): Observable<Any>

    /**
     * 跑腿订单：骑手配送完成
     */
    fun  riderErrandsFinishSend(orderReq: OrderReq): Observable<Any>

    /**
     * 跑腿订单：骑手领单
     */
    fun  riderErrandsTakeGoods(orderReq: OrderReq): Observable<Any>

    /**
     * 跑腿订单：完成领单
     */
    fun  finishErrandsReceiveOrder(orderReq: OrderReq): Observable<Any>

    /**
     * 获取抢单列表
     */
    fun fetchAssembleOrderList(riderOrderReq: RiderOrderReq): Observable<List<AssembleOrderListResp>>

    /**
     * 拼装获取订单详情
     */
    fun getAssembleOrderDetail(orderReq: OrderReq): Observable<AssembleOrderListResp>

    /**
     *拼装：骑手到店
     */
    fun assembleriderArriveShop(orderReq: OrderReq): Observable<Any>

    /**
     * 拼装：骑手取货完成
     */
    fun assembleRiderFinishPick(orderReq: OrderReq): Observable<Any>

    /**
     * 拼装：骑手配送完成
     */
    fun assembleRiderFinishSend(orderReq: OrderReq): Observable<Any>

    /**
     * 拼装 骑手接领单
     */
    fun finishReceiveOrder(orderReq: OrderReq): Observable<Any>

    /**
     * 猜你想要 骑手接领单
     */
    fun finishReceivemallOrder(orderReq: OrderReq): Observable<Any>

    /**
     * 排行榜订单详情
     */
    fun getDropbyOrder(map :Map<String, Any>): Observable<DropbyOrderResp>

    /**
     * 查询订单变更信息
     */
    fun findRiderChangeOrder(orderReq: OrderReq): Observable<List<ChangeOrderResp>>
    /**
     * 获取商城订单详情
     */
    fun getMallOrderDetail(orderReq: OrderReq): Observable<MallOrderDetail>

    /**
     * 骑手经过配送中路过商城
     */
    fun riderArriveMallOrderShop(orderReq: OrderReq) : Observable<Any>

    /**
     * 猜你想要：骑手配送完成
     */
    fun riderMallOrderFinishSend(orderReq: OrderReq): Observable<Any>

    /**
     * Returns a list of MyTransferOrderResp for a TransferOrderReq, not the profile type that
     * BizDataSource.getUserCenter returns.
     */
    fun getUserCenterInfo(transferOrderReq: TransferOrderReq): Observable<List<MyTransferOrderResp>>

    /**
     * Returns one TodayOrderResp summary, keyed by RiderInfoReq rather than OrderReq.
     */
    fun fetchTodayFinishOrder(riderInfoReq: RiderInfoReq): Observable<TodayOrderResp>

    /**
     * Report types arrive as a plain List<String>, not as beans, so callers get no separate id or
     * label for each entry.
     */
    fun listOvertimeReportType(riderOrderReq: ListOvertimeReportTypeReq): Observable<List<String>>

    /**
     * The timeout report and the overweight report below each take their own request class and
     * return Observable<Any>.
     */
    fun insertReportToTimeoutOrder(reportingReq: ReportingReq): Observable<Any>

    fun insertReportToOverweight(insertReportOverweightReq: InsertReportOverweightReq): Observable<Any>

    /**
     * Returns a typed ChangeOrderByRiderResp, while findRiderChangeOrder reads existing changes as
     * a list of ChangeOrderResp.
     */
    fun changeOrderByRider(changeOrderByRiderReq: ChangeOrderByRiderReq):Observable<ChangeOrderByRiderResp>

    /**
     * Keyed by OrderIdReq rather than OrderReq, so callers must build the id-based request form.
     */
    fun cancelOrderConfirm(orderIdReq: OrderIdReq): Observable<Any>

    /**
     * Returns a list of RefundOrderDetailItemResp, a class that sits in the req package next to
     * RefundOrderDetailReq.
     */
    fun refundOrderDetail(orderReq: RefundOrderDetailReq): Observable<List<RefundOrderDetailItemResp>>

    /**
     * Takes RefundRiderHelpReq and returns Observable<Any>, so only completion or error reaches
     * the caller.
     */
    fun refundRiderHelp(refundRiderHelpReq: RefundRiderHelpReq):Observable<Any>

}
