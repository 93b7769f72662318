// Stand-in for the Baidu Trace SDK's OnCustomAttributeListener: attributes to add to gathered points.
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {
    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
