/*
 * Presenter for the IKtTest view whose init does nothing and adds no other behavior.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.view.IKtTest

class IKtTestPresenter : BasePresenter<IKtTest>() {
    override fun init() {
    }

}
