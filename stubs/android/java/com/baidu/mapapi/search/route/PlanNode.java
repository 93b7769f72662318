// Stand-in for the Baidu Map SDK's PlanNode: an end of a route search. The stand-in has no place
// names, so a node given by city and place name has no location and its search finds no route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String placeName) {
        return new PlanNode(null);
    }
}
