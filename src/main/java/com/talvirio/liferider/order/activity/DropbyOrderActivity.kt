/*
 * Shows the rider's current order and a drop-by order together, with both routes on one map, and
 * lets the rider grab the drop-by order. goToPage puts both order numbers into the intent, init
 * hands them to the presenter and asks for both orders, and getDropbyOrderSuccess then fills the
 * two texts, the grab button and the map.
 */
package com.talvirio.liferider.order.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.mapapi.model.LatLng
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.order.data.bean.Order
import com.talvirio.liferider.order.data.resp.DropbyOrderResp
import com.talvirio.liferider.order.presenter.DropbyOrderPresenter
import com.talvirio.liferider.order.view.IDropbyOrderView
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.DateUtils
import kotlinx.android.synthetic.main.activity_dropby_order.*
import org.greenrobot.eventbus.EventBus

/**
 * A drop-by order offered on the way of the rider's current takeout order: both routes on the map,
 * and while it waits ("2") it is grabbed together with the current order.
 */
class DropbyOrderActivity : PushBaseActivity<IDropbyOrderView, DropbyOrderPresenter>(), IDropbyOrderView {

    override fun getLayoutId() = R.layout.activity_dropby_order

    override fun createPresenter() = DropbyOrderPresenter()

    override fun init() {
        tvTitle.text = "顺路单"
        // A missing extra becomes an empty string, so the presenter never holds null order
        // numbers.
        mPresenter.currentOrderNo = intent.getStringExtra(KEY_ORDER_ID) ?: ""
        mPresenter.dropbyOrderNo = intent.getStringExtra(KEY_DROPBY_ORDER_ID) ?: ""
        tv_dropby_grab.setOnClickListener { mPresenter.orders() }
        mPresenter.getDropbyOrder()
    }

    override fun getDropbyOrderSuccess(resp: DropbyOrderResp) {
        tv_dropby_current.text = describe("当前订单", resp.currentOrder)
        tv_dropby_order.text = describe("顺路单", resp.dropbyOrder)
        // A null drop-by order, or any state other than "2", hides the grab button.
        tv_dropby_grab.visibility = if (resp.dropbyOrder?.orderState == "2") View.VISIBLE else View.GONE
        val map = dropby_map.map
        // Clearing first keeps a repeated success from stacking a second set of lines and markers
        // on the old ones.
        map.clear()
        val points = ArrayList<LatLng>()
        for ((order, color) in listOf(resp.currentOrder to R.color.color_blue_e6, resp.dropbyOrder to R.color.color_ff6200)) {
            // A null order or a null routeMap skips that order entirely.
            val route = order?.routeMap?.map { LatLng(it.lat, it.lng) } ?: continue
            // A polyline needs at least two points, so a one-point route gets neither line nor
            // markers.
            if (route.size < 2) continue
            map.addOverlay(BaiduMapUtils.Polyline(route).color(ContextCompat.getColor(this, color)))
            map.addOverlay(BaiduMapUtils.setMarker(route.first(), R.mipmap.marker_sell_green))
            map.addOverlay(BaiduMapUtils.setMarker(route.last(), R.mipmap.marker_sell_user))
            // Points from both routes are gathered so the bounds fit them together, e.g. 5 current
            // points plus 3 drop-by points give bounds over all 8.
            points.addAll(route)
        }
        if (points.isNotEmpty()) map.setMapStatus(BaiduMapUtils.setLatLngBounds(points, dropby_map))
    }

    private fun describe(title: String, order: Order?) = if (order == null) "$title：无" else
        "$title ${order.orderNo}\n取：${order.sellAddr}\n送：${order.userAddr}\n预计送达：${DateUtils.getDateToHH(order.expectedDeliveryTime)}"

    /**
     * Without loaded data the grab button stays hidden.
     */
    override fun getDropbyOrderFailed() {
        tv_dropby_grab.visibility = View.GONE
    }

    /**
     * Posting OrderRefreshEvent lets list screens listening on the default EventBus reload before
     * this screen closes.
     */
    override fun ordersSuccess() {
        ToastUtil.showToast("接单成功")
        EventBus.getDefault().post(OrderRefreshEvent())
        finish()
    }

    override fun onDestroy() {
        dropby_map.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ORDER_ID = "orderId"
        private const val KEY_DROPBY_ORDER_ID = "dropbyOrderId"

        /**
         * The two extras written here are the ones init reads back.
         */
        fun goToPage(context: Context, orderId: String, dropOrderId: String) {
            context.startActivity(Intent(context, DropbyOrderActivity::class.java)
                .putExtra(KEY_ORDER_ID, orderId).putExtra(KEY_DROPBY_ORDER_ID, dropOrderId))
        }
    }
}
