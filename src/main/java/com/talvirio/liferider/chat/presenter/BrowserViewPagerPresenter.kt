/*
 * Presenter for BrowserViewPagerView; its empty init adds nothing to BasePresenter.
 */
package com.talvirio.liferider.chat.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.chat.view.BrowserViewPagerView

class BrowserViewPagerPresenter : BasePresenter<BrowserViewPagerView>() {
    override fun init() {

    }
}
