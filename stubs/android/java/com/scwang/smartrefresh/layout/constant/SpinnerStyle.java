// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (see SmartRefreshLayout): Translate, the header moving
// down with the content, is the one style the stand-in draws.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
