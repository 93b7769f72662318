/*
 * Presenter behind the overtime-report screen: it fetches an upload token, submits an overtime
 * report for an order and loads the list of report types, handing each successful result to the
 * attached view. The biz repository exists only after init() runs, so a token request made earlier
 * sends nothing, because every call in its chain is null-guarded. The order repository is built
 * from context on first use and then reused. Each request goes through RxUtil.applySchedulers and
 * an HttpResultObserver built with the view, and errors go first to that observer's base handling.
 */
package com.talvirio.liferider.order.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.net.datasource.BizDataSource
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.order.data.req.ListOvertimeReportTypeReq
import com.talvirio.liferider.order.data.req.ReportingReq
import com.talvirio.liferider.order.view.IOvertimeReportingView
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.utils.RxUtil

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class OvertimeReportingPresenter : BasePresenter<IOvertimeReportingView>() {

    /**
     * Stays null until init(), and getOssToken's safe-call chain skips the request while it is.
     */
    private var bizDataRepository: BizDataSource? = null
    /**
     * Built on the first getOrderDataRepository call, so context must be ready by the time a
     * report or type request is made.
     */
    private val orderDataRepositoryLazy = lazy { OrderDataRepository.getInstance(context) }
    override fun init() {
        bizDataRepository = BizDataRepository.getInstance(context)
    }


    fun getOssToken() {
        // The token request carries no fields, so its body is an empty JSON object.
        val param = JSONObject().toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        bizDataRepository?.getOssToken(body)?.compose(RxUtil.applySchedulers())
                ?.subscribe(object : HttpResultObserver<SecurityTokenResp>(view) {
                    override fun onNext(t: SecurityTokenResp) {
                        view.getTokenSuccess(t)
                    }

                    // After the base error handling, the error text is also written to the debug
                    // log.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.d(e.toString())

                    }
                })
    }

    /**
     * 提交超时上报
     */
    fun insertReportToTimeoutOrder(reportDetail: String?, orderId: String, content: String, orderType: Int, voicemail: String, picUrlList: ArrayList<String>, voicemailDuration: Int) {
        // Every argument is copied as is into the request, and reportDetail is the only one
        // allowed to be null.
        val reportingReq = ReportingReq()
        reportingReq.reportDetail = reportDetail
        reportingReq.orderId = orderId
        reportingReq.content = content
        reportingReq.orderType = orderType
        reportingReq.voicemail = voicemail
        reportingReq.picUrlList = picUrlList
        reportingReq.voicemailDuration = voicemailDuration
        getOrderDataRepository().insertReportToTimeoutOrder(reportingReq).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    // The response body is ignored, and the view only learns that the report went
                    // through.
                    override fun onNext(t: Any) {
                        view.onReportToOrder()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
    /**
     *超时上报数据
     */
    fun listOvertimeReportType(){
        // A request with no fields set is sent, and the strings that come back go straight to the
        // view unchanged.
        getOrderDataRepository().listOvertimeReportType(ListOvertimeReportTypeReq()).compose(RxUtil.applySchedulers())
                .subscribe(object :HttpResultObserver<List<String>>(view){
                    override fun onNext(t: List<String>) {
                        view.listOvertimeReportType(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * Reading value builds the repository once, and later calls get that same instance.
     */
    private fun getOrderDataRepository(): OrderDataRepository {
        return orderDataRepositoryLazy.value
    }
}
