// Stand-in for the Baidu Map SDK's BikingRouteResult.
package com.baidu.mapapi.search.route;

public class BikingRouteResult extends RouteResult<BikingRouteLine> {
    BikingRouteResult() {}
}
