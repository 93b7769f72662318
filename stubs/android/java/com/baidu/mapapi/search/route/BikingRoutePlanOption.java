// Stand-in for the Baidu Map SDK's BikingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption extends RoutePlanOption<BikingRoutePlanOption> {
}
