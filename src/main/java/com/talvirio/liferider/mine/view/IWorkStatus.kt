/*
 * Shows a nullable String status and takes an Int status to update.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IWorkStatus : BaseView {
    fun showWorkStatus(status: String?)
    fun updateRiderWorkStatus(status: Int)
}
