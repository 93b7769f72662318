// Stand-in for the Baidu Map SDK's WalkingRouteResult.
package com.baidu.mapapi.search.route;

public class WalkingRouteResult extends RouteResult<WalkingRouteLine> {
    WalkingRouteResult() {}
}
