/*
 * Handles a tap by hiding the chat tip icon and giving the toolbar a 40dp top margin.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import android.widget.RelativeLayout
import com.talrera.common.utils.library.DensityUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.R

internal class OrderDetailChatIconClick(
    private val outer:OrderDetailSettingPopTask
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // This is the same key OrderDetailSettingPopTask reads, so once it is true the tip stays
        // hidden on later runs.
        SPUtil.getInstance().setCache("chat_expand_tips", true)
        outer.activity.findViewById<View>(R.id.iv_chat).visibility = View.GONE
        ViewUtils.margin(
            outer.activity.findViewById<RelativeLayout>(R.id.rl_toolbar),
            0, DensityUtil.dip2px(40f, outer.activity),
            0, 0
        )
    }
}
