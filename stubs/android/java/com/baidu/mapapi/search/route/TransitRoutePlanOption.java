// Stand-in for the Baidu Map SDK's TransitRoutePlanOption.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
    /** The stand-in's routes are straight lines, so the city changes nothing. */
    public TransitRoutePlanOption city(String city) {
        return this;
    }
}
