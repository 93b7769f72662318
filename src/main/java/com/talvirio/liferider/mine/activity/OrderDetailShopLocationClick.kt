/*
 * Opens the activity's location popup for the shop. It passes the latitude and longitude as
 * strings and the shop address in both address slots.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import com.talvirio.liferider.mine.data.resp.SellInfo

internal class OrderDetailShopLocationClick(
    private val sellInfo: SellInfo,
    private val activity: OrderDetailActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.showPopwindow(
            sellInfo.lat.toString(),
            sellInfo.lng.toString(),
            sellInfo.sellAddress,
            sellInfo.sellAddress
        )
    }
}
