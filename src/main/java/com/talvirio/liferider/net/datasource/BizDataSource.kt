/*
 * Declares the rider app's account, login, password, configuration, chat-sync and upload
 * operations as one interface. Every method takes a single argument and returns an RxJava
 * Observable of its response type. Methods typed Observable<Any> give callers no typed payload, so
 * callers can use only their completion or error. The interface holds no state and imposes no call
 * order; sequencing is left to callers and implementations. getVerifyCode and loginByVerifyCode
 * both take UserLoginCodeReq, so one request class serves both.
 */
package com.talvirio.liferider.net.datasource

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
import com.talvirio.liferider.register.data.AdCodeBean
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.register.data.req.BecomeRiderReq
import com.talvirio.liferider.register.data.req.Emptyreq

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

/**
 * List results come back as java.util.ArrayList from some methods and as read-only List from
 * getUsefulExpressions, so only the ArrayList-typed results can be changed through their declared
 * type.
 */
interface BizDataSource {
    /**
     * 发送验证码
     */
    fun getVerifyCode(userLoginCodeReq: UserLoginCodeReq): Observable<UserLoginCodeResp>

    /**
     * 用户登录
     */
    fun userLogin(userLoginReq: UserLoginReq): Observable<UserLoginResp>

    /**
     * 删除账号操作日志
     */
    fun saveLog(saveLogReq: SaveLogReq): Observable<Any>

    /**
     * 登出
     */
    fun logout(riderInfoReq: RiderInfoReq): Observable<Any>

    /**
     * APP版本更新
     */
    fun checkAppVersion(checkVersionReq: CheckVersionReq): Observable<CheckVersionResp>
    /**
     * 修改订单价格
     */
    fun changeOrder(changeOrderReq: ChangeOrderReq): Observable<ChangeOrderResp>
    /**
     * 前端用户验证码登录
     */
    fun loginByVerifyCode(userLoginCodeReq: UserLoginCodeReq): Observable<UserLoginResp>
    /**
     * 变更订单处理结果
     */
    fun changeOrderHandleResult(changeOrderHandleResultReq: ChangeOrderHandleResultReq): Observable<Any>
    /**
     * 获取变更订单列表
     */
    fun changeOrderNotify(changeOrderNotifyReq: ChangeOrderNotifyReq): Observable<ChangeOrderNotifyResp>
    /**
     * 获取变更一笔订单极光账号信息
     */
    fun getJiGuangAccount(changeOrderNotifyReq: ChangeOrderNotifyReq): Observable<GetJiGuangAccountResp>
    /**
     * 用户注销账号确认资料获取
     */
    fun getAccountDeleteInfo(req: AccountDeleteInfoReq): Observable<AccountDeleteInfo>

    /**
     * 获取配置
     */
    fun getCommonConfig(orderReq: OrderReq): Observable<CommentConfigResp>

    /**
     * 查询拒单次数
     */
    fun getRefuseCount(riderInfoReq: RiderInfoReq): Observable<RefuseCountResp>

    /**
     * 获取随机接单设置
     */
    fun getRandomRider(riderInfoReq: RiderInfoReq): Observable<ArrayList<RiderInfoBean>>
    /**
     * 骑手申请成为用户注销
     */
    fun saveAccountDeleteReq(req: SaveAccountDeleteReq): Observable<Any>
    /**
     * 提交采集的手机信息
     */
    fun collectPhoneInfo(infoReq: PhoneInfoReq): Observable<Any>
    /**
     * The Any-typed result carries no typed data, so callers can act only on completion or error.
     */
    fun logRiderException(req: RiderExceptionLogReq): Observable<Any>
    /**
     * Returns the rider's profile as RiderInfoResp. It takes the same RiderInfoReq that logout,
     * getRefuseCount and getRandomRider use.
     */
    fun getUserCenter(riderInfoReq: RiderInfoReq): Observable<RiderInfoResp>
    /**
     * Takes UpdatePwdReq, while its sibling updataPwdByCode takes UpdatePwdByCodeReq, so callers
     * pick the method by the request they can build.
     */
    fun updataPwdByOldPwd(updatePwdReq: UpdatePwdReq): Observable<Any>
    fun updataPwdByCode(updatePwdByCodeReq: UpdatePwdByCodeReq): Observable<Any>
    /**
     * Work status and refusal updates both return Observable<Any>, so neither reports a typed
     * result.
     */
    fun updateRiderWorkStatus(workStatusReq: WorkStatusReq): Observable<Any>
    fun updateRefuseOrder(refuseReq: RefuseReq): Observable<Any>
    /**
     * Overloads getCommonConfig(OrderReq), so Kotlin picks the variant by argument type: a
     * RiderInfoReq yields TraceConfigResp, and an OrderReq yields CommentConfigResp. Giving both
     * the same parameter type would make the two declarations clash.
     */
    fun getCommonConfig(riderInfoReq: RiderInfoReq): Observable<TraceConfigResp>

    /**
     * 同步订单
     */
    fun getOrderInfo(receiveStatusReq: GetOrderInfoReq): Observable<GetOrderInfoResp>

    /**
     * 同步通话记录
     */
    fun getChattingInfo(receiveStatusReq: GetChattingInfoReq): Observable<GetChattingInfoResp>

    /**
     * 获取小额考核数据
     */
    fun findRiderMedalRankingList(smallRankingReq: SmallRankingReq): Observable<ArrayList<SmallRankingResp>>

    /**
     * 获取adCodeList
     */
    fun getAdcodeList(emptyreq: Emptyreq): Observable<ArrayList<AdCodeBean>>

    /**
     * Both upload calls return Observable<Any>. The head upload takes RiderUploadHeadReq, and the
     * info upload takes BecomeRiderReq.
     */
    fun toUploadRiderHead(riderUploadHeadReq: RiderUploadHeadReq): Observable<Any>

    fun toUploadRiderInfo(becomeRiderReq: BecomeRiderReq): Observable<Any>

    /**
     * Returns the same ArrayList<RiderInfoBean> type as getRandomRider, so one list adapter type
     * can show either result.
     */
    fun findRiderByNameOrPhone(findRiderReq: FindRiderReq):Observable<ArrayList<RiderInfoBean>>

    /**
     * Shares the parameter name receiveStatusReq with getOrderInfo and getChattingInfo, but each
     * of these takes a different request class.
     */
    fun getChattingObjectInfo(receiveStatusReq: GetChattingObjectInfoReq): Observable<GetChattingObjectInfoResp>

    /**
     * Reads the expressions with the same UsefulExpressionsSetupReq class that
     * setupUsefulExpressions sends, so one request class serves both reading and writing.
     */
    fun getUsefulExpressions(req: UsefulExpressionsSetupReq): Observable<List<UsefulExpression>>

    fun setupUsefulExpressions(req: UsefulExpressionsSetupReq): Observable<Any>

    /**
     * Every other method here takes a request class, but this one takes a raw OkHttp RequestBody.
     * The caller must build and encode the body before a SecurityTokenResp can come back.
     */
    fun getOssToken(body: RequestBody): Observable<SecurityTokenResp>
}
