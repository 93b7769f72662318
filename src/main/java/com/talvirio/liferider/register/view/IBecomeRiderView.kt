/*
 * Callbacks BecomeRiderPresenter calls after a rider submission succeeds or a city list arrives.
 */
package com.talvirio.liferider.register.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.register.data.AdCodeBean

interface IBecomeRiderView : BaseView {

    fun commitRiderInfoSuccess()

    fun getAdcodeListCallBack(t: List<AdCodeBean>)

}
