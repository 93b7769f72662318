/*
 * Reads and saves the user's useful expressions for a given scene type and identity type. Both
 * methods build a UsefulExpressionsSetupReq with the same sceneType, identityType and user id, and
 * they differ only in the list: null for a read, the items to store for a save. Each method shows
 * loading and calls BizDataRepository on RxUtil schedulers. On success it notifies the view before
 * hiding loading.
 */
package com.talvirio.liferider.chat.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.chat.bean.UsefulExpression
import com.talvirio.liferider.chat.bean.UsefulExpressionsSetupReq
import com.talvirio.liferider.chat.view.UsefulExpressionsManageView
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class UsefulExpressionsManagePresenter : BasePresenter<UsefulExpressionsManageView>() {
    /**
     * 获取常用语
     */
    fun getUsefulExpressions(sceneType: Int, identityType: Int) {
        view.showLoading()
        val usefulExpressionsSetupReq = UsefulExpressionsSetupReq()
        usefulExpressionsSetupReq.sceneType = sceneType
        usefulExpressionsSetupReq.identityType = identityType
        // A missing user id throws NullPointerException synchronously, before any request is made.
        usefulExpressionsSetupReq.userId = UserInfoUtils.getUserId() ?: throw NullPointerException()
        // The list is set to null explicitly, so the read request carries no expressions.
        usefulExpressionsSetupReq.usefulExpressions = null
        BizDataRepository.getInstance(context).getUsefulExpressions(usefulExpressionsSetupReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<List<UsefulExpression>>(view) {
                    override fun onNext(usefulExpressions: List<UsefulExpression>) {
                        // toMutableList hands the view a new mutable list instead of the response
                        // list itself.
                        view.getUsefulExpressionsSuccess(usefulExpressions.toMutableList())
                        view.hideLoading()
                    }
                })
    }

    /**
     * 设置常用语
     */
    fun setupUsefulExpressions(sceneType: Int, identityType: Int, items: List<UsefulExpression>, successMsg: String) {
        view.showLoading()
        val usefulExpressionsSetupReq = UsefulExpressionsSetupReq()
        usefulExpressionsSetupReq.sceneType = sceneType
        usefulExpressionsSetupReq.identityType = identityType
        usefulExpressionsSetupReq.userId = UserInfoUtils.getUserId() ?: throw NullPointerException()
        // The whole list is sent as given, so the stored set follows the caller's items, including
        // their order.
        usefulExpressionsSetupReq.usefulExpressions = items
        BizDataRepository.getInstance(context).setupUsefulExpressions(usefulExpressionsSetupReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        // The response body is ignored; the view receives the caller-supplied
                        // successMsg text.
                        view.setupUsefulExpressionsSuccess(successMsg)
                        view.hideLoading()
                    }
                })
    }

    override fun init() {

    }
}
