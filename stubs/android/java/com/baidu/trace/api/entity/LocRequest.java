// Stand-in for the Baidu Trace SDK's LocRequest: a real-time location query (LBSTraceClient.queryRealTimeLoc).
package com.baidu.trace.api.entity;

public class LocRequest {
    public LocRequest(long serviceId) {}
}
