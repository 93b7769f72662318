// Stand-in for the Baidu Trace SDK's MonitoredAction: entering or leaving a fence.
package com.baidu.trace.api.fence;

public enum MonitoredAction { enter, exit }
