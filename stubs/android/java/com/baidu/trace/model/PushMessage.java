// Stand-in for the Baidu Trace SDK's PushMessage: a message pushed to the trace service's listener.
// The stand-in has no fences, so it never pushes one.
package com.baidu.trace.model;

import com.baidu.trace.api.fence.FenceAlarmPushInfo;

public class PushMessage {
    private final FenceAlarmPushInfo fenceAlarmPushInfo;

    public PushMessage(FenceAlarmPushInfo fenceAlarmPushInfo) {
        this.fenceAlarmPushInfo = fenceAlarmPushInfo;
    }

    public FenceAlarmPushInfo getFenceAlarmPushInfo() {
        return fenceAlarmPushInfo;
    }
}
