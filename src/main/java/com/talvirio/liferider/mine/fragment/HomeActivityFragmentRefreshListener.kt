/*
 * Refresh listener for SmartRefreshLayout that keeps the layout it was constructed with in a
 * private field.
 */
package com.talvirio.liferider.mine.fragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

//监听刷新的操作
class HomeActivityFragmentRefreshListener(private val smartRefreshLayout: SmartRefreshLayout) :
    OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }
}
