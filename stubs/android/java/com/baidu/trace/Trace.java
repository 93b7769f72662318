// Stand-in for the Baidu Trace (鹰眼) SDK's Trace: the service and entity a trace runs under.
package com.baidu.trace;

public class Trace {
    public Trace(long serviceId, String entityName) {}
}
