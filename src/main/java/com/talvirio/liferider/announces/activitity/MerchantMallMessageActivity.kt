/*
 * Message-center screen that draws its own header, because isNeedToolBar returns false to turn off
 * the base toolbar. The header's back icon closes the screen. The right icon posts a
 * ClearAllMessageEvent on the default EventBus. The order row opens PlatformAnnounceListActivity.
 */
package com.talvirio.liferider.announces.activitity

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.event.ClearAllMessageEvent
import org.greenrobot.eventbus.EventBus

class MerchantMallMessageActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {

    override fun init() {
        findViewById<ImageView>(R.id.return_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv).text = "消息中心"
        findViewById<TextView>(R.id.title_tv).setTextColor(resources.getColor(R.color.color_222222))
        findViewById<ImageView>(R.id.right_iv).setImageResource(R.drawable.icon_shop_message_clear)
        findViewById<ImageView>(R.id.right_iv).setOnClickListener {
            // The event carries no data, and this screen does nothing else on the tap, so any
            // clearing happens only in registered subscribers.
            EventBus.getDefault().post(ClearAllMessageEvent())
        }
        findViewById<RelativeLayout>(R.id.msg_item_ll_order).setOnClickListener {
            val intent = Intent(this@MerchantMallMessageActivity, PlatformAnnounceListActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_merchant_mall_message

    override fun isNeedToolBar(): Boolean {
        return false
    }

}
