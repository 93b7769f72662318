// Stand-in for the Baidu Trace SDK's FenceAlarmPushInfo: a fence alarm.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.Point;

public class FenceAlarmPushInfo {
    private final String fenceName;
    private final MonitoredAction monitoredAction;
    private final Point currentPoint;

    public FenceAlarmPushInfo(String fenceName, MonitoredAction monitoredAction, Point currentPoint) {
        this.fenceName = fenceName;
        this.monitoredAction = monitoredAction;
        this.currentPoint = currentPoint;
    }

    public String getFenceName() {
        return fenceName;
    }

    public MonitoredAction getMonitoredAction() {
        return monitoredAction;
    }

    public Point getCurrentPoint() {
        return currentPoint;
    }
}
