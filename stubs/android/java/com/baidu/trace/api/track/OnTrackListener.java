// Stand-in for the Baidu Trace SDK's OnTrackListener: answers of track queries.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {}
}
