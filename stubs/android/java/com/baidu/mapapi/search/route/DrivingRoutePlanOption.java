// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
