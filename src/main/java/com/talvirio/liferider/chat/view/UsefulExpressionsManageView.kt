/*
 * Callbacks a view implements to receive a loaded expression list or a setup success message.
 */
package com.talvirio.liferider.chat.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.chat.bean.UsefulExpression

/**
 * 常用语操作
 */
interface UsefulExpressionsManageView:BaseView {

    fun getUsefulExpressionsSuccess(items:MutableList<UsefulExpression>)

    fun setupUsefulExpressionsSuccess(msg:String)
}
