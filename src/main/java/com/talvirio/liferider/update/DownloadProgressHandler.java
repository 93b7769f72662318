/*
 * Queues each ProgressBean to a ResponseHandler on the main looper through sendMessage, and
 * handleMessage unpacks DOWNLOAD_PROGRESS messages into onProgress calls with the bytes read, the
 * total length and a done flag.
 */
package com.talvirio.liferider.update;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {
    private static final int DOWNLOAD_PROGRESS = 1;
    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        // The what code tags the message, and handleMessage ignores any other code.
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(),progressBean.getContentLength(),progressBean.isDone());
                break;
            default:
                break;
        }
    }
}
