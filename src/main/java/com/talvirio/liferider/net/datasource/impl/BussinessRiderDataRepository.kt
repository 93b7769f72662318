/*
 * Turns rider order requests into RxJava streams for callers of BussinessRiderDataSource. Each
 * method wraps its request object in HttpReq and sends it through the Retrofit service built from
 * the "BASE_URL_YGHN" entry. It then maps the raw response with an HttpResultFunc that holds the
 * stored context and a new instance of the result type. getInstance creates one shared instance on
 * first call and returns it afterwards.
 */
package com.talvirio.liferider.net.datasource.impl

import android.content.Context

import com.talrera.common.net.library.HttpManager
import com.talrera.common.net.library.HttpResultFunc
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.mine.data.req.OrderNoReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RiderPageReq
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.data.resp.UserSecretPhoneResp
import com.talvirio.liferider.net.api.BussinesRiderService
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.net.datasource.BussinessRiderDataSource

import io.reactivex.Observable

class BussinessRiderDataRepository : BussinessRiderDataSource {

    private var mContext: Context

    /**
     * Created eagerly when the repository is constructed, so every call below reuses the same
     * Retrofit proxy.
     */
    private var mOrderService = HttpManager.getRetrofit("BASE_URL_YGHN").create(BussinesRiderService::class.java)

    constructor(context: Context) {
        mContext = context
    }

    override fun getRiderReceivedOrder(riderPageReq: RiderPageReq): Observable<List<OrderDetailResp>> {
        // For this list call HttpResultFunc is given an empty ArrayList, a value of the declared
        // element type rather than null.
        return mOrderService.getRiderReceivedOrder(HttpReq(riderPageReq, true)).map(
                HttpResultFunc<List<OrderDetailResp>>(mContext, ArrayList<OrderDetailResp>()))
    }

    override fun sellRiderFinishSend(orderReq: OrderReq): Observable<Any> {
        // Finish-send and receive carry no typed payload, so their results are mapped to Any with
        // a plain Any() as the given value.
        return mOrderService.sellRiderFinishSend(HttpReq(orderReq, true)).map(
                HttpResultFunc<Any>(mContext, Any()))
    }

    override fun sellRiderReceiveOrder(orderReq: OrderReq): Observable<Any> {
        return mOrderService.sellRiderReceiveOrder(HttpReq(orderReq, true)).map(
                HttpResultFunc<Any>(mContext, Any()))
    }

    override fun getUserSecretPhone(orderNoReq: OrderNoReq): Observable<UserSecretPhoneResp> {
        return mOrderService.getUserSecretPhone(HttpReq(orderNoReq, true)).map(
                HttpResultFunc(mContext, UserSecretPhoneResp()))
    }

    companion object {

        private var instances: BussinessRiderDataRepository? = null

        /**
         * 获取 BussinessRiderDataRepository 的实例
         */
        @Synchronized
        fun getInstance(context: Context): BussinessRiderDataRepository {
            // Only the application context is kept, so the shared repository does not hold a
            // caller's Activity; the context passed on later calls is ignored.
            val applicationContext = EmptyUtils.checkNotNull(context).applicationContext
            if (instances == null) {
                instances = BussinessRiderDataRepository(applicationContext)
            }

            return instances as BussinessRiderDataRepository
        }
    }
}
