// Stand-in for SmartRefreshLayout 1.0.x's OnLoadMoreListener (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
