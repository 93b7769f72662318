// Stand-in for the Baidu Map SDK's IndoorRouteResult (the stand-in makes no such search).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    private IndoorRouteResult() {}
}
