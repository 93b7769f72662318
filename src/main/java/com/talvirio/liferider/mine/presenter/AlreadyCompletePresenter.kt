/*
 * Loads the current rider's finished orders for today and passes the response to the
 * IAlreadyComplete view. The repository is built lazily from the presenter context on the first
 * fetch. Results go through RxUtil's schedulers before they reach fetchOrderesSuccess.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.resp.TodayOrderResp
import com.talvirio.liferider.mine.view.IAlreadyComplete
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class AlreadyCompletePresenter : BasePresenter<IAlreadyComplete>(){

    private val orderDataRepository by lazy { OrderDataRepository.getInstance(context) }

    override fun init() {
    }
    fun fetchTodayFinishOrder(){
        // The rider id is read from UserInfoUtils when the call runs, so each fetch uses whichever
        // user is stored at that moment.
        val req = RiderInfoReq(UserInfoUtils.getUserId())
        orderDataRepository.fetchTodayFinishOrder(req).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<TodayOrderResp>(view){
                    override fun onNext(any: TodayOrderResp) {
                        view.fetchOrderesSuccess(any)
                    }
                })
    }

}
