// Stand-in for the Baidu Trace SDK's LatestPointRequest: a latest-point query (LBSTraceClient.queryLatestPoint).
package com.baidu.trace.api.track;

public class LatestPointRequest {
    public LatestPointRequest(int tag, long serviceId, String entityName) {}
}
