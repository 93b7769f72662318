// Stand-in for SmartRefreshLayout 1.0.x's RefreshState (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, Loading
}
