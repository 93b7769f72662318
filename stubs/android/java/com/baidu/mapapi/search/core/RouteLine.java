// Stand-in for the Baidu Map SDK's RouteLine: the stand-in's routes are one straight step from the
// starting node to the terminal node.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<RouteStep> steps;
    private final int distance;
    private final int duration;

    protected RouteLine(LatLng from, LatLng to, int distance, int duration) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
        steps = Collections.singletonList(new RouteStep(Arrays.asList(from, to)));
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<RouteStep> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
