/*
 * One callback with no arguments, named for an order change made by the rider.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IRewindPlatformView : BaseView {
    fun changeOrderByRider()

}
