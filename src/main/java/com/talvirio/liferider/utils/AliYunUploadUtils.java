/*
 * ossUpload starts one independent asynchronous upload for each path, so the listener is called
 * once per file, in the order the uploads finish. Each upload builds a new OSSClient from
 * AppState's values at that moment, so credentials stored later apply to the next call. Progress,
 * success and failure calls from the SDK are all posted through one main-looper Handler.
 */
package com.talvirio.liferider.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talvirio.liferider.data.AppState;

import java.util.List;
import java.util.UUID;

/**
 * Uploads files to OSS with the STS credentials, endpoint and bucket that the screen's
 * getOssToken stored in AppState. The file goes under a folder per type (0 head photos and
 * report pictures, 1 ID documents, 2 voice notes, 3 logs); onSuccess gets its URL, aliyunDomain
 * followed by the object key. Callbacks come on the main thread.
 */
public class AliYunUploadUtils {
    /**
     * Indexed by type, so a type outside 0 to 3 throws ArrayIndexOutOfBoundsException before any
     * request is made.
     */
    private static final String[] FOLDERS = {"head", "idcard", "voice", "log"};
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AliYunUploadUtils(Context context) {
        // Only the application context is kept, so the client holds no activity.
        this.context = context.getApplicationContext();
    }

    public void ossUpload(int type, List<String> filePaths, OnAliYunUploadListener listener) {
        // An empty list starts nothing, and the listener is never called.
        for (String filePath : filePaths) {
            asyncPutObjectFromLocalFile(type, filePath, listener);
        }
    }

    public void asyncPutObjectFromLocalFile(int type, String filePath, OnAliYunUploadListener listener) {
        AppState state = AppState.getInstance();
        int dot = filePath.lastIndexOf('.');
        // The extension is kept only when the last dot comes after the last slash: "/a/b.jpg"
        // gives "head/<uuid>.jpg" for type 0, "photo.png" (no slash, -1) keeps ".png", and
        // "/a.dir/file" gets no extension.
        String key = FOLDERS[type] + "/" + UUID.randomUUID() + (dot > filePath.lastIndexOf('/') ? filePath.substring(dot) : "");
        // The request is built before the check so the failure callback can still be given it.
        PutObjectRequest request = new PutObjectRequest(state.getAliYunBucket(), key, filePath);
        // A missing endpoint or bucket fails at once, on the main thread, without any network
        // call; the key, secret and token fields are not checked.
        if (state.getAliyunEndPoint() == null || state.getAliYunBucket() == null) {
            main.post(() -> listener.onFailure(request, new ClientException("no upload token"), null));
            return;
        }
        request.setProgressCallback((req, current, total) -> main.post(() -> listener.onProgress(req, current, total)));
        OSSClient client = new OSSClient(context, state.getAliyunEndPoint(),
                new OSSStsTokenCredentialProvider(state.getAccessKeyId(), state.getAccessKeySecret(), state.getSecurityToken()));
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                // The URL is the domain and the key joined as they are, with no slash added
                // between them.
                main.post(() -> listener.onSuccess(state.getAliyunDomain() + key, filePath));
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                main.post(() -> listener.onFailure(req, clientException, serviceException));
            }
        });
    }

    public interface OnAliYunUploadListener {
        /**
         * localPath is passed back so the caller can match each result to its file, since results
         * arrive in finishing order.
         */
        void onSuccess(String url, String localPath);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        /** One of the two exceptions is null. */
        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }
}
