/*
 * Presenter for ChatListView whose empty init adds nothing to BasePresenter.
 */
package com.talvirio.liferider.chat.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.chat.view.ChatListView

class ChatListPresenter : BasePresenter<ChatListView>() {
    override fun init() {

    }
}
