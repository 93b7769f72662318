/*
 * Callback that takes the bytes read so far, the total length and a completion flag.
 */
package com.talvirio.liferider.update;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
