/*
 * Lists work-status entries, each with a name and a SwitchButton, and passes every toggle to
 * switchListener as the switch's current status.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.entity.WorkStatusEntity
import com.talvirio.liferider.mine.widget.MineSettingItemView
import com.talvirio.liferider.mine.widget.SwitchButton

class WorkStatusAdapter(data: MutableList<WorkStatusEntity>) :
    BaseQuickAdapter<WorkStatusEntity, BaseViewHolder>(
        R.layout.item_work_status_layout, data
    ) {

    init {
        initView()
    }

    private fun initView() {

    }

    /**
     * While this is null, toggles are silently dropped.
     */
    var switchListener: SwitchListener? = null

    interface SwitchListener {
        fun statusChange(status: Int)
    }

    override fun convert(helper: BaseViewHolder?, item: WorkStatusEntity?) {
        val itemView = helper?.getView<MineSettingItemView>(R.id.msiv_item)
        val switch = helper?.getView<SwitchButton>(R.id.sb_item)
        // The name TextView is found inside the MineSettingItemView rather than through the
        // holder.
        val tvName = itemView!!.findViewById<TextView>(R.id.tv_item_name)
        tvName.text = item?.name
        switch?.setDefaultStatus(item!!.status)
        // The callback gives only the status, not which item was toggled. Receivers must tell
        // entries apart some other way.
        switch?.setOnSwitchListener(object : SwitchButton.OnSwitchListener {
            override fun onSwitchChange() {
                switchListener?.statusChange(switch.currentStatus)
            }
        })
    }
}
