/*
 * Parses envelope JSON with Gson into HttpJSONResult<String> and runs it through HttpResultFunc
 * with the Robolectric application and the default "empty". It then checks the returned value, the
 * thrown message and the broadcasts the shadow application recorded. The last test serialises
 * HttpReq to see when the stored token is added.
 */
package com.talrera.common.net.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.net.bean.HttpReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The request envelope the app posts and how it unwraps the backend's response envelope. */
@RunWith(RobolectricTestRunner.class)
public class HttpEnvelopeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    private String unwrap(String json) {
        // The anonymous TypeToken keeps the String type argument, so data deserialises as a
        // String.
        HttpJSONResult<String> result = gson.fromJson(json, new TypeToken<HttpJSONResult<String>>() {}.getType());
        // A new function on each call, so the recorded broadcasts are the only state shared
        // between cases.
        return new HttpResultFunc<>(app, "empty").apply(result);
    }

    @Test
    public void info100GivesTheDataOrTheDefaultOthersFailWithTheServersMsg() {
        assertEquals("rider", unwrap("{\"info\":100,\"msg\":\"ok\",\"data\":\"rider\"}"));
        // A null data with info 100 yields the default passed to the function, not null.
        assertEquals("empty", unwrap("{\"info\":100,\"msg\":\"ok\",\"data\":null}"));
        try {
            unwrap("{\"info\":500,\"msg\":\"订单不存在\"}");
            fail();
        } catch (RuntimeException e) {
            // The exception carries the server's msg unchanged.
            assertEquals("订单不存在", e.getMessage());
        }
        // Neither success nor an ordinary failure broadcasts anything.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void info401BroadcastsTheAuthorErrorAndFails() {
        try {
            unwrap("{\"info\":401,\"msg\":\"请重新登录\",\"data\":null}");
            fail();
        } catch (RuntimeException e) {
            assertEquals("请重新登录", e.getMessage());
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast for a single 401 response.
        assertEquals(1, sent.size());
        assertEquals(CommonEbrActions.getActionAuthorError(), sent.get(0).getAction());
    }

    @Test
    public void theTokenGoesWithTheDataOnlyWhenAsked() {
        // Init comes before the write, and the token is stored under "user_token", the key the
        // request reads.
        SPUtil.init(app);
        SPUtil.getInstance().setCache("user_token", "tk1");
        Object data = Collections.singletonMap("orderId", "A1");
        assertEquals("{\"data\":{\"orderId\":\"A1\"},\"token\":\"tk1\"}", gson.toJson(new HttpReq<>(data, true)));
        // With false the expected JSON has no token key at all, not a null one.
        assertEquals("{\"data\":{\"orderId\":\"A1\"}}", gson.toJson(new HttpReq<>(data, false)));
    }
}
