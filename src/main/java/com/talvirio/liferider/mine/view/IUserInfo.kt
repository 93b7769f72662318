/*
 * Signals a head image upload success and passes a nullable head value to show.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IUserInfo : BaseView {
    fun uploadUserHeadSuccess()

    fun updateHead(riderHead: String?)
}
