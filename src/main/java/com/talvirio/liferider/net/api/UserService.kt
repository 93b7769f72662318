/*
 * Defines the Retrofit endpoints for the rider account and the services around it: captcha and
 * password login, joining as a rider, device info and version checks, the getOssToken upload call,
 * order change and refusal, rider info and config, passwords, rankings, account quit requests,
 * exception logs and chat. Paths carry either an fhgl-rider or an fhgl-middleware prefix, both
 * relative to the base URL of the Retrofit instance. Most bodies are models wrapped in HttpReq,
 * and most responses are HttpJSONResult with a typed payload; getOssToken and saveLog are the
 * exceptions, noted at their methods. Every call returns a cold Observable, so the request is made
 * on subscription.
 */
package com.talvirio.liferider.net.api

import com.talrera.common.net.library.HttpJSONResult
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
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.register.data.AdCodeBean
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.register.data.req.BecomeRiderReq
import com.talvirio.liferider.register.data.req.Emptyreq
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户相关服务接口
 */
interface UserService {

    /**
     * 获取登录用的验证码
     */
    @POST("fhgl-rider/getCaptcha")
    fun getVerifyCode(@Body userLoginCodeReq: HttpReq<UserLoginCodeReq>): Observable<HttpJSONResult<UserLoginCodeResp>>

    /**
     * 根据验证码登录
     */
    @POST("fhgl-rider/codeLogin")
    fun loginByVerifyCode(@Body userLoginCodeReq: HttpReq<UserLoginCodeReq>): Observable<HttpJSONResult<UserLoginResp>>


    /**
     * 用户加入成为骑手
     */
    @POST("fhgl-rider/toUploadRiderInfo")
    fun toUploadRiderInfo(@Body becomeRiderReq: HttpReq<BecomeRiderReq>): Observable<HttpJSONResult<Any>>

    /**
     * 保存用户的手机信息
     */
    @POST("fhgl-middleware/collectPhoneInfo")
    fun collectPhoneInfo(@Body infoReq: HttpReq<PhoneInfoReq>): Observable<HttpJSONResult<Any>>

    /**
     * The version check goes to the middleware prefix rather than the rider one, and its result is
     * parsed as CheckVersionResp.
     */
    @POST("fhgl-middleware/version/checkAppVersion")
    fun checkAppVersion(@Body checkVersionReq: HttpReq<CheckVersionReq>): Observable<HttpJSONResult<CheckVersionResp>>


    /**
     * Even with nothing to send, the body is an Emptyreq wrapped in HttpReq, so the same envelope
     * as the other calls still goes out. The list comes back as an ArrayList of AdCodeBean.
     */
    @POST("fhgl-rider/getAreaList")
    fun getAdcodeList(@Body emptyreq: HttpReq<Emptyreq>): Observable<HttpJSONResult<ArrayList<AdCodeBean>>>

    /**
     * The body is a raw OkHttp RequestBody, which Retrofit sends as-is without a converter, so the
     * caller sets its content and media type. The response is parsed straight into
     * SecurityTokenResp with no HttpJSONResult envelope around it.
     */
    @POST("fhgl-middleware/clientFile/clientUploadUrlResp")
    fun getOssToken(@Body body: RequestBody): Observable<SecurityTokenResp>

    /**
     * Sends a RiderInfoReq body and returns RiderInfoBean items, the same item type that
     * findRiderByNameOrPhone returns.
     */
    @POST("fhgl-rider/findRandomRiders")
    fun getRandomRider(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<ArrayList<RiderInfoBean>>>

    //用户登录
    @POST("fhgl-rider/login")
    fun userLogin(@Body userLoginReq: HttpReq<UserLoginReq>): Observable<HttpJSONResult<UserLoginResp>>

    //用户退出登录
    @POST("fhgl-rider/logout")
    fun logout(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<Any>>


    //骑手换单
    @POST("fhgl-rider/change/insertRiderChangeOrder")
    fun changeOrder(@Body changeOrderReq: HttpReq<ChangeOrderReq>): Observable<HttpJSONResult<ChangeOrderResp>>

    //骑手换单，通知接收方
    @POST("fhgl-rider/change/changeOrderNotify")
    fun changeOrderNotify(@Body changeOrderNotifyReq: HttpReq<ChangeOrderNotifyReq>): Observable<HttpJSONResult<ChangeOrderNotifyResp>>

    //获取拒单次数
    @POST("fhgl-rider/getRefuseCount")
    fun getRefuseCount(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<RefuseCountResp>>


    /**
     * Counterpart of getRefuseCount above; it posts a RefuseReq and binds no payload model.
     */
    @POST("fhgl-rider/updateRefuseOrder")
    fun updateRefuseOrder(@Body refuseReq: HttpReq<RefuseReq>): Observable<HttpJSONResult<Any>>


    //获取骑手信息
    @POST("fhgl-rider/findRiderInfo")
    fun getUserCenter(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<RiderInfoResp>>

    /**
     * Posts to the same getCommonConfig path as getCommonConfigs below. The two differ only in
     * request type, RiderInfoReq here and OrderReq there, and in the model the payload is parsed
     * into, so each caller sees only what its chosen model maps.
     */
    @POST("fhgl-rider/getCommonConfig")
    fun getCommonConfig(@Body riderInfoReq: HttpReq<RiderInfoReq>): Observable<HttpJSONResult<TraceConfigResp>>

    /**
     * This is the same endpoint, read through CommentConfigResp with an OrderReq body.
     */
    @POST("fhgl-rider/getCommonConfig")
    fun getCommonConfigs(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<CommentConfigResp>>


    //骑手换单处理结果
    @POST("fhgl-rider/order/changeOrderHandleResult")
    fun changeOrderHandleResult(@Body changeOrderHandleResult: HttpReq<ChangeOrderHandleResultReq>): Observable<HttpJSONResult<Any>>


    //获取极光账号
    @POST("fhgl-rider/account/getJiGuangAccount")
    fun getJiGuangAccount(@Body changeOrderNotifyReq: HttpReq<ChangeOrderNotifyReq>): Observable<HttpJSONResult<GetJiGuangAccountResp>>


    //修改在线状态
    @POST("fhgl-rider/updateRiderWorkStatus")
    fun updateRiderWorkStatus(@Body workStatusReq: HttpReq<WorkStatusReq>): Observable<HttpJSONResult<Any>>


    //修改登录密码（根据验证码）
    @POST("fhgl-rider/updataRiderPasswordByCode")
    fun updataPwdByCode(@Body updatePwdByCodeReq: HttpReq<UpdatePwdByCodeReq>): Observable<HttpJSONResult<Any>>

    //修改登录密码（根据旧密码）
    @POST("fhgl-rider/updataRiderPasswordByOldPsw")
    fun updataPwdByOldPwd(@Body updatePwdReq: HttpReq<UpdatePwdReq>): Observable<HttpJSONResult<Any>>

    /**
     * Takes a RiderUploadHeadReq in the usual HttpReq envelope and binds no payload model.
     */
    @POST("fhgl-rider/toUploadRiderHead")
    fun toUploadRiderHead(@Body riderUploadHeadReq: HttpReq<RiderUploadHeadReq>): Observable<HttpJSONResult<Any>>

    /**
     * The SaveLogReq body is sent without the HttpReq wrapper that every other call in this
     * interface except getOssToken uses, and it goes to the middleware prefix.
     */
    @POST("fhgl-middleware/logException")
    fun saveLog(@Body saveLogReq: SaveLogReq): Observable<HttpJSONResult<Any>>

    /**
     * Posts to the order ranking list path and returns an ArrayList of SmallRankingResp built from
     * a SmallRankingReq.
     */
    @POST("fhgl-rider/listRiderOrderRanking")
    fun findRiderMedalRankingList(@Body smallRankingReq: HttpReq<SmallRankingReq>): Observable<HttpJSONResult<ArrayList<SmallRankingResp>>>

    /**
     * Adds an abnormalBehavior entry from a RiderExceptionLogReq under the rider prefix. saveLog,
     * by contrast, goes to middleware without HttpReq.
     */
    @POST("fhgl-rider/abnormalBehavior/add")
    fun logRiderException(@Body req: HttpReq<RiderExceptionLogReq>): Observable<HttpJSONResult<Any>>

    /**
     * Reads the account quit application as AccountDeleteInfo. saveAccountDeleteReq below writes
     * one through the paired save path.
     */
    @POST("fhgl-rider/accountQuitApply/get")
    fun getAccountDeleteStatus(@Body req: HttpReq<AccountDeleteInfoReq>): Observable<HttpJSONResult<AccountDeleteInfo>>

    @POST("fhgl-rider/accountQuitApply/save")
    fun saveAccountDeleteReq(@Body req: HttpReq<SaveAccountDeleteReq>): Observable<HttpJSONResult<Any>>

    /**
     * Searches by name or phone and returns the same RiderInfoBean list type as getRandomRider.
     */
    @POST("fhgl-rider/findRiderByNameOrPhone")
    fun findRiderByNameOrPhone(@Body findRiderReq: HttpReq<FindRiderReq>): Observable<HttpJSONResult<ArrayList<RiderInfoBean>>>

    /**
     * This is the only chat call under the middleware prefix; the other chat calls post to
     * fhgl-rider/chat.
     */
    @POST("fhgl-middleware/chat/getChattingInfo")
    fun getChattingInfo(@Body route: HttpReq<GetChattingInfoReq>): Observable<HttpJSONResult<GetChattingInfoResp>>

    /**
     * Posts a GetChattingObjectInfoReq under fhgl-rider/chat and parses the payload as
     * GetChattingObjectInfoResp.
     */
    @POST("fhgl-rider/chat/getChattingObjectInfo")
    fun getChattingObjectInfo(@Body route: HttpReq<GetChattingObjectInfoReq>): Observable<HttpJSONResult<GetChattingObjectInfoResp>>

    /**
     * The read and save calls for useful expressions both take UsefulExpressionsSetupReq; this
     * read returns a List of UsefulExpression.
     */
    @POST("fhgl-rider/chat/getUsefulExpressions")
    fun getUsefulExpressions(@Body req: HttpReq<UsefulExpressionsSetupReq>): Observable<HttpJSONResult<List<UsefulExpression>>>

    /**
     * This is the save half of the pair, with no payload model bound.
     */
    @POST("fhgl-rider/chat/setupUsefulExpression")
    fun setupUsefulExpressions(@Body req: HttpReq<UsefulExpressionsSetupReq>): Observable<HttpJSONResult<Any>>

    /**
     * Posts a GetOrderInfoReq from the chat package and parses the payload as GetOrderInfoResp.
     */
    @POST("fhgl-rider/chat/getOrderInfo")
    fun getOrderInfo(@Body route: HttpReq<GetOrderInfoReq>): Observable<HttpJSONResult<GetOrderInfoResp>>


}
