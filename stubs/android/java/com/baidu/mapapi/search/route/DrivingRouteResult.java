// Stand-in for the Baidu Map SDK's DrivingRouteResult.
package com.baidu.mapapi.search.route;

public class DrivingRouteResult extends RouteResult<DrivingRouteLine> {
    DrivingRouteResult() {}
}
