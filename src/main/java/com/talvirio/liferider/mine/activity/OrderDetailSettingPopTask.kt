/*
 * Decides whether the order detail screen shows the chat tip. When the cache says the tip was not
 * dismissed and the message bar is visible, it shows the tip with no toolbar top margin and wires
 * the tip's dismiss view to OrderDetailChatIconClick. Otherwise it hides the tip and gives the
 * toolbar a 40dp top margin.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrera.common.utils.library.DensityUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.R

internal class OrderDetailSettingPopTask(
    val activity: OrderDetailActivity
) : Runnable {

    override fun run() {
        // show the chat tip only while the message bar is visible and the tip has not been dismissed yet
        if (!SPUtil.getInstance().getCache(
                "chat_expand_tips",
                false
            ) && activity.findViewById<ConstraintLayout>(R.id.messageRL).visibility == View.VISIBLE
        ) {
            activity.findViewById<View>(R.id.iv_chat).visibility = View.VISIBLE
            ViewUtils.margin(
                activity.findViewById<RelativeLayout>(R.id.rl_toolbar),
                0, 0,
                0, 0
            )
            // Passing this gives the click handler the same activity, so it can apply the hidden
            // layout itself.
            activity.findViewById<View>(R.id.iv_chat_know).setOnClickListener(
                OrderDetailChatIconClick(this)
            )
        } else {
            activity.findViewById<View>(R.id.iv_chat).visibility = View.GONE
            ViewUtils.margin(
                activity.findViewById<RelativeLayout>(R.id.rl_toolbar),
                0, DensityUtil.dip2px(40f, activity),
                0, 0
            )
        }
    }
}
