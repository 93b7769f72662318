package com.talvirio.liferider.mine.widget

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A tab of a CommonTabLayout: its title and its icons when selected and not (0 for none).
 */
class TabEntity(private val title: String, private val selectedIcon: Int, private val unSelectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
