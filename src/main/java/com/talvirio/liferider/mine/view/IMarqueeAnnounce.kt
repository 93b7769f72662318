/*
 * Reports a fetched marquee as one String, or a failure with a String reason.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IMarqueeAnnounce : BaseView {
    fun onFetchMarqueeListSuccess(marqueeStr: String)
    fun onFetchMarqueeListFailed(reason: String)
}
