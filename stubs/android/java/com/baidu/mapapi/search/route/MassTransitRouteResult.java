// Stand-in for the Baidu Map SDK's MassTransitRouteResult (the stand-in makes no such search).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    private MassTransitRouteResult() {}
}
