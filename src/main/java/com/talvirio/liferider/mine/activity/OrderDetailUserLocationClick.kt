/*
 * Opens the location popup for the order's delivery point. It prefers sendAddress with ordlat and
 * ordlng and falls back to newSendAddress with its new coordinates. When both addresses are empty,
 * nothing happens.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.mine.data.resp.ShopOrder

internal class OrderDetailUserLocationClick(
    private val order: ShopOrder,
    private val activity: OrderDetailActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (!StrUtils.isEmpty(order.sendAddress)) {
            // Nothing opens when the detail response, its sellInfo or the shop address is null.
            activity.orderDetailResp?.sellInfo?.sellAddress?.let {
                activity.showPopwindow(
                    order.ordlat, order.ordlng, it, order.sendAddress
                )
            }
        } else if (!StrUtils.isEmpty(order.newSendAddress)) {
            activity.orderDetailResp?.sellInfo?.sellAddress?.let {
                activity.showPopwindow(
                    order.ordNewLat, order.ordNewLng, it, order.newSendAddress
                )
            }
        }
    }
}
