/*
 * Presenter bound to IOrderSetting whose init is empty and which adds no behavior.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.view.IOrderSetting

/**
 * Describe: 订单收件与配送范围设置
 */
class OrderSettingPresenter : BasePresenter<IOrderSetting>() {

    override fun init() {
    }
}
