/*
 * Chat list view contract that adds nothing to BaseView.
 */
package com.talvirio.liferider.chat.view

import com.talrera.base.app.library.BaseView

interface ChatListView : BaseView
