// Stand-in part of the Baidu Map SDK's route results (not a class of the SDK): the route lines
// every *RouteResult holds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteResult<L extends RouteLine> extends SearchResult {
    private final List<L> routeLines = new ArrayList<>();

    public List<L> getRouteLines() {
        return routeLines;
    }
}
