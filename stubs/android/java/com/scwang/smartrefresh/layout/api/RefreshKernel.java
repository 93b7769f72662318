// Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel (see SmartRefreshLayout): handed to a header when it is
// set up; the app's header uses none of it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
