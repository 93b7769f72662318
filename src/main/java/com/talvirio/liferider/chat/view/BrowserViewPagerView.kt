/*
 * Declares a view contract that adds no methods of its own to BaseView.
 */
package com.talvirio.liferider.chat.view

import com.talrera.base.app.library.BaseView

interface BrowserViewPagerView :BaseView {
}
