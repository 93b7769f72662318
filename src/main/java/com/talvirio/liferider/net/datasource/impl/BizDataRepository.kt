/*
 * Builds the app's business-data calls on top of Retrofit. Each method wraps its request in
 * HttpReq, sends it through a service created by HttpManager for the "BASE_URL_YGHN" key, and maps
 * the response through HttpResultFunc, giving it the stored context and a default value of the
 * expected result type. One instance is shared through getInstance, which keeps the application
 * context. Most calls go through mUserService. Location uploads use a separate UploadApi service
 * that is built on first use.
 */
package com.talvirio.liferider.net.datasource.impl

import android.content.Context

import com.talrera.common.net.library.HttpManager
import com.talrera.common.net.library.HttpResultFunc
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.chat.bean.UsefulExpression
import com.talvirio.liferider.chat.bean.UsefulExpressionsSetupReq
import com.talvirio.liferider.chat.data.req.GetChattingInfoReq
import com.talvirio.liferider.chat.data.req.GetChattingObjectInfoReq
import com.talvirio.liferider.chat.data.req.GetOrderInfoReq
import com.talvirio.liferider.chat.data.resp.GetChattingInfoResp
import com.talvirio.liferider.chat.data.resp.GetChattingObjectInfoResp
import com.talvirio.liferider.chat.data.resp.GetOrderInfoResp
import com.talvirio.liferider.login.data.req.UserLoginCodeReq
import com.talvirio.liferider.login.data.req.UserLoginReq
import com.talvirio.liferider.login.data.resp.UserLoginCodeResp
import com.talvirio.liferider.login.data.resp.UserLoginResp
import com.talvirio.liferider.main.req.ChangeOrderHandleResultReq
import com.talvirio.liferider.main.req.ChangeOrderNotifyReq
import com.talvirio.liferider.main.req.FindRiderReq
import com.talvirio.liferider.main.req.RefuseReq
import com.talvirio.liferider.main.req.RiderExceptionLogReq
import com.talvirio.liferider.main.resp.ChangeOrderNotifyResp
import com.talvirio.liferider.main.resp.GetJiGuangAccountResp
import com.talvirio.liferider.mine.data.bean.RiderInfoBean
import com.talvirio.liferider.mine.data.bean.TraceConfigResp
import com.talvirio.liferider.mine.data.req.AccountDeleteInfoReq
import com.talvirio.liferider.mine.data.req.ChangeOrderReq
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.PhoneInfoReq
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.RiderUploadHeadReq
import com.talvirio.liferider.mine.data.req.SaveAccountDeleteReq
import com.talvirio.liferider.mine.data.req.SaveLogReq
import com.talvirio.liferider.mine.data.req.SmallRankingReq
import com.talvirio.liferider.mine.data.req.UpdatePwdByCodeReq
import com.talvirio.liferider.mine.data.req.UpdatePwdReq
import com.talvirio.liferider.mine.data.req.WorkStatusReq
import com.talvirio.liferider.mine.data.resp.AccountDeleteInfo
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.CommentConfigResp
import com.talvirio.liferider.mine.data.resp.RefuseCountResp
import com.talvirio.liferider.mine.data.resp.RiderInfoResp
import com.talvirio.liferider.mine.data.resp.SmallRankingResp
import com.talvirio.liferider.net.api.UserService
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.net.datasource.BizDataSource
import com.talvirio.liferider.register.data.AdCodeBean
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.register.data.req.BecomeRiderReq
import com.talvirio.liferider.register.data.req.Emptyreq
import com.talvirio.liferider.upload_location.UploadApi

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

/**
 * Implements BizDataSource by delegating every method to a Retrofit service. The constructor is
 * public, so calling it directly makes an instance apart from the shared one, with its own service
 * objects.
 */
class BizDataRepository(context: Context) : BizDataSource {

    companion object {
        /**
         * Holds the shared instance. It stays null until the first getInstance call, and nothing
         * in this class ever resets it.
         */
        private var instances: BizDataRepository? = null

        @Synchronized
        fun getInstance(context: Context): BizDataRepository {
            // The application context is used instead of the passed one because the shared
            // instance lives as long as the process and keeps the context in mContext, which would
            // otherwise keep an Activity alive.
            val applicationContext = EmptyUtils.checkNotNull(context).applicationContext
            // The context given to any later call is ignored once the instance exists.
            if (instances == null) {
                instances = BizDataRepository(applicationContext)
            }
            // The cast cannot fail, because the branch above has just assigned a non-null
            // instance.
            return instances as BizDataRepository
        }
    }


    /**
     * Created when the repository is constructed, so building the instance also builds this
     * Retrofit service.
     */
    private var mUserService: UserService = HttpManager.getRetrofit("BASE_URL_YGHN")
            .create(UserService::class.java)
    /**
     * The UploadApi service is built lazily on the first uploadLocation call. Kotlin's default
     * lazy is synchronized, so concurrent first calls share one service.
     */
    private val locationService by lazy {
        HttpManager.getRetrofit("BASE_URL_YGHN")
            .create(UploadApi::class.java)
    }
    /**
     * Passed to every HttpResultFunc, which gets the context alongside the default value for each
     * mapped response.
     */
    private var mContext = context

    /**
     * Shows the pattern every wrapped call follows: wrap the request, call the matching service
     * method, then map the raw result to the typed response. Login, verify-code, registration,
     * area-list and config calls pass false as the second HttpReq argument, and the other wrapped
     * calls pass true.
     */
    override fun userLogin(userLoginReq: UserLoginReq): Observable<UserLoginResp> {
        return mUserService.userLogin(HttpReq(userLoginReq, false))
                .map(HttpResultFunc(mContext, UserLoginResp()))
    }

    override fun getVerifyCode(userLoginCodeReq: UserLoginCodeReq): Observable<UserLoginCodeResp> {
        return mUserService.getVerifyCode(HttpReq(userLoginCodeReq, false))
                .map(HttpResultFunc(mContext, UserLoginCodeResp()))
    }

    override fun loginByVerifyCode(userLoginCodeReq: UserLoginCodeReq): Observable<UserLoginResp> {
        return mUserService.loginByVerifyCode(HttpReq(userLoginCodeReq, false))
                .map(HttpResultFunc(mContext, UserLoginResp()))
    }

    override fun toUploadRiderInfo(becomeRiderReq: BecomeRiderReq): Observable<Any> {
        return mUserService.toUploadRiderInfo(HttpReq(becomeRiderReq, false))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * Unlike the other calls, this one takes a prepared RequestBody instead of an HttpReq and
     * returns the service Observable unchanged, with no HttpResultFunc mapping. The caller
     * therefore gets whatever the service emits.
     */
    override fun getOssToken(body: RequestBody): Observable<SecurityTokenResp> {
        return mUserService.getOssToken(body)
    }

    /**
     * From here the rider-account calls pass true to HttpReq, unlike the login and registration
     * calls above.
     */
    override fun getUserCenter(riderInfoReq: RiderInfoReq): Observable<RiderInfoResp> {
        return mUserService.getUserCenter(HttpReq(riderInfoReq, true))
                .map(HttpResultFunc(mContext, RiderInfoResp()))
    }

    override fun logout(riderInfoReq: RiderInfoReq): Observable<Any> {
        return mUserService.logout(HttpReq(riderInfoReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    override fun updateRiderWorkStatus(workStatusReq: WorkStatusReq): Observable<Any> {
        return mUserService.updateRiderWorkStatus(HttpReq(workStatusReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    override fun toUploadRiderHead(riderUploadHeadReq: RiderUploadHeadReq): Observable<Any> {
        return mUserService.toUploadRiderHead(HttpReq(riderUploadHeadReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    override fun updataPwdByOldPwd(updatePwdReq: UpdatePwdReq): Observable<Any> {
        return mUserService.updataPwdByOldPwd(HttpReq(updatePwdReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    override fun updataPwdByCode(updatePwdByCodeReq: UpdatePwdByCodeReq): Observable<Any> {
        return mUserService.updataPwdByCode(HttpReq(updatePwdByCodeReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * ArrayList() takes its element type from the declared return type, so the default handed to
     * HttpResultFunc is an empty list of SmallRankingResp. The two rider-list calls below do the
     * same with RiderInfoBean.
     */
    override fun findRiderMedalRankingList(smallRankingReq: SmallRankingReq): Observable<ArrayList<SmallRankingResp>> {
        return mUserService.findRiderMedalRankingList(HttpReq(smallRankingReq, true))
                .map(HttpResultFunc(mContext, ArrayList()))
    }

    override fun checkAppVersion(checkVersionReq: CheckVersionReq): Observable<CheckVersionResp> {
        return mUserService.checkAppVersion(HttpReq(checkVersionReq, true))
                .map(HttpResultFunc(mContext, CheckVersionResp()))
    }

    override fun collectPhoneInfo(infoReq: PhoneInfoReq): Observable<Any> {
        return mUserService.collectPhoneInfo(HttpReq(infoReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    override fun getRefuseCount(riderInfoReq: RiderInfoReq): Observable<RefuseCountResp> {
        return mUserService.getRefuseCount(HttpReq(riderInfoReq, true))
                .map(HttpResultFunc(mContext, RefuseCountResp()))
    }

    override fun findRiderByNameOrPhone(findRiderReq: FindRiderReq): Observable<ArrayList<RiderInfoBean>> {
        return mUserService.findRiderByNameOrPhone(HttpReq(findRiderReq, true))
                .map(HttpResultFunc(mContext, ArrayList()))
    }

    override fun getRandomRider(riderInfoReq: RiderInfoReq): Observable<ArrayList<RiderInfoBean>> {
        return mUserService.getRandomRider(HttpReq(riderInfoReq, true))
                .map(HttpResultFunc(mContext, ArrayList()))
    }

    override fun updateRefuseOrder(refuseReq: RefuseReq): Observable<Any> {
        return mUserService.updateRefuseOrder(HttpReq(refuseReq, true))
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 转单记录接口
     */
    override fun changeOrder(changeOrderReq: ChangeOrderReq): Observable<ChangeOrderResp> {
        // Follows the same wrap, call and map steps as the other calls, written on a single line.
        return mUserService.changeOrder(HttpReq(changeOrderReq, true)).map(HttpResultFunc(mContext, ChangeOrderResp()))
    }

    /**
     *地区补充
     */
    override fun getAdcodeList(emptyreq: Emptyreq): Observable<ArrayList<AdCodeBean>> {
        // Passes false to HttpReq, like the login calls. The default is an empty AdCodeBean list.
        return mUserService.getAdcodeList(HttpReq(emptyreq, false)).map(HttpResultFunc(mContext, ArrayList()))
    }

    /**
     * 获取平台办理的 的办理时间
     */
    override fun getCommonConfig(orderReq: OrderReq): Observable<CommentConfigResp> {
        // This overload is chosen when the argument is an OrderReq. It calls getCommonConfigs,
        // with a trailing s, and gives HttpResultFunc a CommentConfigResp built with "5" and "30"
        // as its default.
        return mUserService.getCommonConfigs(HttpReq(orderReq, false))
                .map(HttpResultFunc(mContext, CommentConfigResp("5", "30")))
    }

    /**
     * This overload is chosen when the argument is a RiderInfoReq. It calls the service's
     * getCommonConfig, without the s, and maps to TraceConfigResp with two empty strings as the
     * default.
     */
    override fun getCommonConfig(riderInfoReq: RiderInfoReq): Observable<TraceConfigResp> {
        return mUserService.getCommonConfig(HttpReq(riderInfoReq, false))
                .map(HttpResultFunc(mContext, TraceConfigResp("", "")))
    }

    /**
     * The SaveLogReq goes to the service as it is, without an HttpReq wrapper, yet its response is
     * still mapped through HttpResultFunc.
     */
    override fun saveLog(saveLogReq: SaveLogReq): Observable<Any> {
        return mUserService.saveLog(saveLogReq)
                .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * Sends the change-order notify request with the true flag and maps the reply to
     * ChangeOrderNotifyResp.
     */
    override fun changeOrderNotify(changeOrderNotifyReq: ChangeOrderNotifyReq): Observable<ChangeOrderNotifyResp> {
        return mUserService.changeOrderNotify(HttpReq(changeOrderNotifyReq, true))
                .map(HttpResultFunc(mContext, ChangeOrderNotifyResp()))
    }

    /**
     * Reuses ChangeOrderNotifyReq as its request type, but calls a different service method and
     * maps to GetJiGuangAccountResp.
     */
    override fun getJiGuangAccount(changeOrderNotifyReq: ChangeOrderNotifyReq): Observable<GetJiGuangAccountResp> {
        return mUserService.getJiGuangAccount(HttpReq(changeOrderNotifyReq, true))
                .map(HttpResultFunc(mContext, GetJiGuangAccountResp()))
    }

    /**
     * Maps to Any, so callers only see whether the call completed or failed.
     */
    override fun changeOrderHandleResult(changeOrderHandleResultReq: ChangeOrderHandleResultReq): Observable<Any> {
        return mUserService.changeOrderHandleResult(HttpReq(changeOrderHandleResultReq, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 上传位置信息
     */
    fun uploadLocation(map: HashMap<String, Any>): Observable<HashMap<String, Int>> {
        // This method is not part of BizDataSource, so callers must hold a BizDataRepository to
        // use it. It is the only call that goes through locationService, and it wraps the raw map
        // in HttpReq with the flag set to true.
        return locationService.uploadPositionResult(HttpReq(map, true))
            .map(HttpResultFunc(mContext, HashMap()))
    }

    /**
     * 获取注销状态
     */
    override fun getAccountDeleteInfo(req: AccountDeleteInfoReq): Observable<AccountDeleteInfo> {
        // The repository method is named getAccountDeleteInfo, but the service method it calls is
        // getAccountDeleteStatus. The default value is an AccountDeleteInfo().
        return mUserService.getAccountDeleteStatus(HttpReq(req, true))
            .map(HttpResultFunc(mContext, AccountDeleteInfo()))
    }

    /**
     * 保存注销信息
     */
    override fun saveAccountDeleteReq(req: SaveAccountDeleteReq): Observable<Any> {
        // Sends the account-deletion request with the true flag and maps the reply to Any.
        return mUserService.saveAccountDeleteReq(HttpReq(req, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    /**
     * 上传异常日志
     */
    override fun logRiderException(req: RiderExceptionLogReq): Observable<Any> {
        // Follows the same wrap and map steps as the other Any-returning calls.
        return mUserService.logRiderException(HttpReq(req, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    override fun getUsefulExpressions(req: UsefulExpressionsSetupReq): Observable<List<UsefulExpression>> {
        // The default is an empty list made by listOf, which is read-only, unlike the ArrayList
        // defaults used elsewhere.
        return mUserService.getUsefulExpressions(HttpReq(req, true))
            .map(HttpResultFunc(mContext, listOf<UsefulExpression>()))
    }

    override fun setupUsefulExpressions(req: UsefulExpressionsSetupReq): Observable<Any> {
        // Uses the same UsefulExpressionsSetupReq type as the fetch above, but calls the setup
        // service method and maps to Any.
        return mUserService.setupUsefulExpressions(HttpReq(req, true))
            .map(HttpResultFunc(mContext, Any()))
    }

    override fun getChattingObjectInfo(receiveStatusReq: GetChattingObjectInfoReq): Observable<GetChattingObjectInfoResp> {
        // This call and the two below each name their request parameter receiveStatusReq, whatever
        // its actual type.
        return mUserService.getChattingObjectInfo(HttpReq(receiveStatusReq, true))
            .map(HttpResultFunc(mContext, GetChattingObjectInfoResp()))
    }

    override fun getChattingInfo(receiveStatusReq: GetChattingInfoReq): Observable<GetChattingInfoResp> {
        // Maps to GetChattingInfoResp, with a new instance of that type as the default.
        return mUserService.getChattingInfo(HttpReq(receiveStatusReq, true))
            .map(HttpResultFunc(mContext, GetChattingInfoResp()))
    }

    override fun getOrderInfo(receiveStatusReq: GetOrderInfoReq): Observable<GetOrderInfoResp> {
        // Maps to GetOrderInfoResp, with a new instance of that type as the default, and goes
        // through mUserService like the other chat calls.
        return mUserService.getOrderInfo(HttpReq(receiveStatusReq, true))
            .map(HttpResultFunc(mContext, GetOrderInfoResp()))
    }
}
