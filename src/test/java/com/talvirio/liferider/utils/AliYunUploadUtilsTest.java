/*
 * Checks AliYunUploadUtils against a local HTTP server that answers every request with 200 and an
 * ETag: the STS values set in AppState point the OSS client at it, one file is uploaded as type 1,
 * and the test asserts the single PUT's path and the URL passed to onSuccess.
 */
package com.talvirio.liferider.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.liferider.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An upload goes path-style to the endpoint and bucket of the STS answer and comes back as domain + key. */
@RunWith(RobolectricTestRunner.class)
public class AliYunUploadUtilsTest {
    @Test
    public void putsUnderTheTypesFolderAndAnswersTheDomainUrl() throws Exception {
        List<String> puts = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back to build the endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            puts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("ETag", "\"1\"");
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
        AppState state = AppState.getInstance();
        state.setAliyunEndPoint(endpoint);
        state.setAliYunBucket("rider-oss");
        // The domain is the endpoint plus the bucket, so domain plus key equals the endpoint plus
        // the request path.
        state.setAliyunDomain(endpoint + "/rider-oss/");
        state.setAccessKeyId("id");
        state.setAccessKeySecret("secret");
        state.setSecurityToken("token");
        File file = File.createTempFile("card", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        String[] url = new String[1];
        // The upload runs asynchronously; the listener records the URL, or "failed", in a
        // one-element array.
        new AliYunUploadUtils(RuntimeEnvironment.getApplication()).asyncPutObjectFromLocalFile(1, file.getPath(), new AliYunUploadUtils.OnAliYunUploadListener() {
            @Override
            public void onSuccess(String netUrl, String localPath) {
                url[0] = netUrl;
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                url[0] = "failed";
            }
        });
        // Polls up to 100 times at 50 ms, about 5 seconds, running the main looper so the callback
        // can arrive.
        for (int i = 0; i < 100 && url[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(1, puts.size());
        // Type 1 puts the file under idcard/ in the bucket path, named with hex digits and dashes
        // and keeping the .png extension.
        assertTrue(puts.get(0), puts.get(0).matches("PUT /rider-oss/idcard/[-0-9a-f]+\\.png"));
        // substring(4) drops "PUT ", leaving the path that must follow the endpoint in the
        // answered URL.
        assertEquals(endpoint + puts.get(0).substring(4), url[0]);
    }
}
