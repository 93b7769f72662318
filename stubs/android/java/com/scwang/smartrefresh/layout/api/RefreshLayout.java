// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (see SmartRefreshLayout): the layout handed to listeners
// and headers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
