package com.talvirio.liferider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvirio.liferider.login.data.req.UserLoginReq;
import com.talvirio.liferider.login.data.resp.UserLoginResp;
import com.talvirio.liferider.mine.data.req.OrderIdReq;
import com.talvirio.liferider.mine.data.req.RiderOrderReq;
import com.talvirio.liferider.order.data.req.HistoryReq;
import com.talvirio.liferider.order.data.req.HistoryResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The delivery job against the backend stand-in, with the app's request and response classes: log in, grab, deliver. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobTest {
    private static final Gson GSON = new Gson();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        StubServer.reset();
    }

    @Test
    public void riderGrabsAWaitingOrderAndCarriesItStepByStepToDelivery() throws Exception {
        assertEquals("手机号或密码错误", post("fhgl-rider/login", login("13800000001", "654321"), null).get("msg").getAsString());
        UserLoginResp me = GSON.fromJson(post("fhgl-rider/login", login("13800000001", "123456"), null).get("data"), UserLoginResp.class);
        assertEquals("1", me.getAuditingStatus());
        String token = me.getRider().getToken();
        RiderOrderReq waiting = new RiderOrderReq(1001, "30.274150", "120.155150", 2);
        assertEquals(401, post("fhgl-rider/python/ordersV2", waiting, null).get("info").getAsInt());
        assertTrue(post("fhgl-rider/python/ordersV2", waiting, token).get("data").toString().contains("\"orderID\":\"WM1001\""));

        OrderIdReq order = new OrderIdReq("WM1001");
        assertEquals(100, post("fhgl-rider/order/finishReceiveOrder", order, token).get("info").getAsInt());
        String other = GSON.fromJson(post("fhgl-rider/login", login("13800000002", "123456"), null).get("data"), UserLoginResp.class).getRider().getToken();
        assertEquals(500, post("fhgl-rider/order/finishReceiveOrder", order, other).get("info").getAsInt());
        assertEquals(500, post("fhgl-rider/order/riderFinishSend", order, token).get("info").getAsInt());
        for (String step : new String[]{"riderArriveShop", "riderFinishPick", "riderFinishSend"}) {
            assertEquals(step, 100, post("fhgl-rider/order/" + step, order, token).get("info").getAsInt());
        }

        assertEquals("delivered", server.ordersOf(1001).get("WM1001"));
        assertFalse(post("fhgl-rider/python/ordersV2", new RiderOrderReq(1001, "30.274150", "120.155150", 1), token).toString().contains("WM1001"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        HistoryResp history = GSON.fromJson(post("fhgl-rider/order/listHistoryOrder",
                new HistoryReq(today, today, "", "1", "1", 0, 10, 1001, 1), token).get("data"), HistoryResp.class);
        assertEquals("WM1001", history.getOrderList().get(0).getOrderId());
    }

    private static UserLoginReq login(String phone, String password) throws Exception {
        UserLoginReq req = new UserLoginReq();
        req.setRiderPhone(phone);
        req.setRiderPassWord(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)))));
        return req;
    }

    /** POSTs the envelope net.bean.HttpReq writes and returns the HttpJSONResult answer. */
    private JsonObject post(String path, Object data, String token) throws Exception {
        JsonObject body = new JsonObject();
        body.add("data", GSON.toJsonTree(data));
        if (token != null) body.addProperty("token", token);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }
}
