/*
 * Defines the Retrofit endpoints for a rider's orders: list fetches, details, the accept, arrive,
 * pick-up and deliver steps, change and transfer lookups, overtime and overweight reports, refunds
 * and cancellation confirmation. Each method is a POST whose relative path resolves against the
 * base URL the Retrofit instance was built with. Every body is wrapped in HttpReq, and all are
 * typed models except the dropby detail's map. Responses are parsed into HttpJSONResult with the
 * payload type shown, or Any where no model is bound. The returned Observable is cold, so a
 * request goes out only on subscription, and each new subscription sends it again.
 */
package com.talvirio.liferider.net.api

import com.talrera.common.net.library.HttpJSONResult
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
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.order.data.req.HistoryReq
import com.talvirio.liferider.order.data.req.HistoryResp
import com.talvirio.liferider.order.data.req.ListOvertimeReportTypeReq
import com.talvirio.liferider.order.data.req.ReportingReq
import com.talvirio.liferider.order.data.resp.DropbyOrderResp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Order steps are split by order family under separate path prefixes: order, buyerOrder for
 * errands, groupBuyOrder for group buy and mallOrder. Each family's methods post only to their own
 * prefix, so an action has to go through the method for the family the order belongs to. The mall
 * family here has list, accept, arrive, deliver and detail calls but no pick-up call.
 */
interface OrderService {


    //获取订单列表
    @POST("fhgl-rider/python/ordersV2")
    fun fetchOrderList(@Body riderOrderReq: HttpReq<RiderOrderReq>): Observable<HttpJSONResult<List<OrderDetailResp>>>

    //获取骑手已接的店铺订单列表
    @POST("fhgl-rider/getRiderReceivedOrder")
    fun fetchShopOrderList(@Body shopRiderOrderReq: HttpReq<ShopRiderOrderReq>): Observable<HttpJSONResult<List<OrderDetailResp>>>

    //获取跑腿订单列表
    @POST("fhgl-rider/buyerOrder/orders")
    fun fetchErrandsOrderList(@Body orderReq: HttpReq<RiderOrderReq>): Observable<HttpJSONResult<List<ErrandsOrderListResp>>>

    //获取拼团订单列表
    @POST("fhgl-rider/groupBuyOrder/orders")
    fun fetchAssembleOrderList(@Body orderReq: HttpReq<RiderOrderReq>): Observable<HttpJSONResult<List<AssembleOrderListResp>>>

    //获取商城订单列表
    @POST("fhgl-rider/mallOrder/orders")
    fun fetchMallOrderList(@Body riderOrderReq: HttpReq<RiderOrderReq>): Observable<HttpJSONResult<List<MallOrderListResp>>>

    //获取骑手今日完成订单
    @POST("fhgl-rider/order/getTodayRiderOrder")
    fun fetchTodayFinishOrder(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<TodayOrderResp>>

    /**
     * A regular order's detail is looked up by OrderIdReq and returns DetailOrderResp. The
     * group-buy and errand detail calls below take OrderReq instead and reuse their list item
     * types as the payload.
     */
    @POST("fhgl-rider/order/getOrderDetail")
    fun orderDetail(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<DetailOrderResp>>

    //查询骑手换单
    @POST("fhgl-rider/change/findRiderChangeOrder")
    fun findRiderChangeOrder(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<List<ChangeOrderResp>>>

    //骑手转单，按手机号搜索骑手
    @POST("fhgl-rider/searchRiderByPhone")
    fun getUserCenterInfo(@Body transferOrderReq: HttpReq<TransferOrderReq>): Observable<HttpJSONResult<List<MyTransferOrderResp>>>

    //操作骑手换单
    @POST("fhgl-rider/change/operateRiderOrder")
    fun operateRiderOrder(@Body operateReq: HttpReq<OperateReq>): Observable<HttpJSONResult<Int>>

    //跑腿点击接单
    @POST("fhgl-rider/buyerOrder/finishReceiveOrder")
    fun finishErrandsReceiveOrder(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //商城点击接单
    @POST("fhgl-rider/mallOrder/finishReceiveOrder")
    fun finishReceivemallOrder(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    /**
     * Accepting a regular order posts to the order prefix. Errand and mall orders have their own
     * accept calls above; all three take OrderReq and bind an Any payload.
     */
    @POST("fhgl-rider/order/finishReceiveOrder")
    fun finishReceiveOrder(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //拼团到店
    @POST("fhgl-rider/groupBuyOrder/riderArriveShop")
    fun assembleriderArriveShop(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>


    //拼团取货
    @POST("fhgl-rider/groupBuyOrder/riderFinishPick")
    fun assembleRiderFinishPick(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //拼团送达
    @POST("fhgl-rider/groupBuyOrder/riderFinishSend")
    fun assembleRiderFinishSend(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<Any>>

    //拼团订单详情
    @POST("fhgl-rider/groupBuyOrder/getOrderDetail")
    fun getAssembleOrderDetail(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<AssembleOrderListResp>>

    //跑腿到店
    @POST("fhgl-rider/buyerOrder/riderArriveShop")
    fun riderErrandsArriveShop(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //跑腿取货
    @POST("fhgl-rider/buyerOrder/riderTakeGoods")
    fun riderErrandsTakeGoods(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //跑腿送达
    @POST("fhgl-rider/buyerOrder/riderFinishSend")
    fun riderErrandsFinishSend(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //跑腿详情
    @POST("fhgl-rider/buyerOrder/getOrderDetail")
    fun getErrandsOrderDetail(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<ErrandsOrderListResp>>

    //骑手到店
    @POST("fhgl-rider/order/riderArriveShop")
    fun riderArriveShop(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    /**
     * This is the pick-up step for the regular order family, between riderArriveShop and
     * riderFinishSend under the same prefix. The send step takes OrderIdReq, while arrive and pick
     * take OrderReq, so callers need both request types for one order.
     */
    @POST("fhgl-rider/order/riderFinishPick")
    fun riderFinishPick(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    /**
     * Posts the same OrderReq body as the step calls and binds no payload model.
     */
    @POST("fhgl-rider/order/updateRiderNotifyBoss")
    fun updateRiderNotifyBoss(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //骑手送达
    @POST("fhgl-rider/order/riderFinishSend")
    fun riderFinishSend(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<Any>>

    //商城送达
    @POST("fhgl-rider/mallOrder/riderFinishSend")
    fun riderMallOrderFinishSend(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<Any>>

    /**
     * Unlike the other order actions, this call parses its payload as a String, so callers get a
     * text value back rather than Any.
     */
    @POST("fhgl-rider/order/riderConfirm")
    fun riderConfirm(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<String>>

    //获取历史订单
    @POST("fhgl-rider/order/listHistoryOrder")
    fun listHistoryOrder(@Body historyReq: HttpReq<HistoryReq>): Observable<HttpJSONResult<HistoryResp>>

    //骑手超时上报类型
    @POST("fhgl-rider/order/listNewOvertimeReportType")
    fun listOvertimeReportType(@Body orderReq: HttpReq<ListOvertimeReportTypeReq>): Observable<HttpJSONResult<List<String>>>

    //骑手超时上报提交
    @POST("fhgl-rider/order/insertReportToTimeoutOrder")
    fun insertReportToTimeoutOrder(@Body reportingReq: HttpReq<ReportingReq>): Observable<HttpJSONResult<Any>>

    //骑手超重上报提交
    @POST("fhgl-rider/buyerOrder/insertReportToOverweight")
    fun insertReportToOverweight(@Body insertReportOverweightReq: HttpReq<InsertReportOverweightReq>): Observable<HttpJSONResult<Any>>

    //商城订单骑手到店
    @POST("fhgl-rider/mallOrder/riderArriveShop")
    fun riderArriveMallOrderShop(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //退款订单详情
    @POST("fhgl-rider/order/refundOrderDetail")
    fun refundOrderDetail(@Body orderIdReq: HttpReq<RefundOrderDetailReq>): Observable<HttpJSONResult<List<RefundOrderDetailItemResp>>>

    //骑手发起退款
    @POST("fhgl-rider/order/refundRiderHelp")
    fun refundRiderHelp(@Body refundRiderHelpReq: HttpReq<RefundRiderHelpReq>): Observable<HttpJSONResult<Any>>

    /**
     * The body is an untyped MutableMap, so the caller alone decides which keys and value types
     * the server receives. A misspelled or missing key therefore compiles without complaint. The
     * detail comes back as DropbyOrderResp.
     */
    @POST("fhgl-rider/dropby/order/getDetail")
    fun dropbyOrderDetail(@Body req: HttpReq<MutableMap<String, Any>>): Observable<HttpJSONResult<DropbyOrderResp>>


    /**
     * 订单改派
     */
    @POST("fhgl-rider/order/changeOrderByRider")
    fun changeOrderByRider(@Body changeOrderByRiderReq: HttpReq<ChangeOrderByRiderReq>): Observable<HttpJSONResult<ChangeOrderByRiderResp>>

    //订单取消二次确认
    @POST("fhgl-rider/buyerOrder/cancelOrderConfirm")
    fun cancelOrderConfirm(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<Any>>


    /**
     * 获取商城订单详情
     */
    @POST("fhgl-rider/mallOrder/getOrderDetail")
    fun getMallOrderDetail(@Body orderIdReq: HttpReq<OrderIdReq>): Observable<HttpJSONResult<MallOrderDetail>>


}
