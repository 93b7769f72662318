// Stand-in for the Baidu Map SDK's WalkingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption extends RoutePlanOption<WalkingRoutePlanOption> {
}
