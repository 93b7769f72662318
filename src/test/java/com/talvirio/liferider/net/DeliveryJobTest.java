package com.talvirio.liferider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;

import com.talrera.common.utils.library.MD5Utils;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.login.data.req.UserLoginReq;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.mine.data.req.RiderOrderReq;
import com.talvirio.liferider.mine.data.resp.OrderDetailResp;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.order.data.req.HistoryReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The delivery job through the app's repositories against the backend stand-in: log in, grab a waiting order, deliver it. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobTest {
    private StubServer server;
    private BizDataRepository biz;
    private OrderDataRepository orders;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's requests beyond log-in need location on (LogInterceptor)
        server = RiderSession.onStandIn(Manifest.permission.ACCESS_FINE_LOCATION);
        biz = new BizDataRepository(app);
        orders = new OrderDataRepository(app);
    }

    @Test
    public void riderGrabsAWaitingOrderAndCarriesItStepByStepToDelivery() {
        assertEquals("手机号或密码错误", failure(() -> logIn("13800000001", "654321")));
        String other = logIn("13800000002", "123456");
        String token = logIn("13800000001", "123456");
        RiderOrderReq waiting = new RiderOrderReq(1001, "30.274150", "120.155150", 2);
        assertTrue(ids(orders.fetchOrderList(waiting).blockingFirst()).contains("WM1001"));

        OrderReq order = new OrderReq();
        order.setRiderId("1001");
        order.setOrderId("WM1001");
        orders.finishReceiveOrder(order).blockingFirst();
        SPUtil.getInstance().setCache("user_token", other);
        assertEquals("手慢了，该订单已被其他骑手接走", failure(() -> orders.finishReceiveOrder(order).blockingFirst()));
        SPUtil.getInstance().setCache("user_token", token);
        assertEquals("订单已接单，不能确认送达", failure(() -> orders.riderFinishSend(order).blockingFirst()));
        orders.riderArriveShop(order).blockingFirst();
        orders.riderFinishPick(order).blockingFirst();
        orders.riderFinishSend(order).blockingFirst();

        assertEquals("delivered", server.ordersOf(1001).get("WM1001"));
        assertFalse(ids(orders.fetchOrderList(new RiderOrderReq(1001, "30.274150", "120.155150", 1)).blockingFirst()).contains("WM1001"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("WM1001", orders.listHistoryOrder(new HistoryReq(today, today, "", "1", "1", 0, 10, 1001, 1))
                .blockingFirst().getOrderList().get(0).getOrderId());
        SPUtil.getInstance().setCache("user_token", "");
        assertEquals("登录已失效，请重新登录", failure(() -> orders.fetchOrderList(waiting).blockingFirst()));
    }

    /** Logs in as the password screen does, keeping the token the later requests carry. */
    private String logIn(String phone, String password) {
        UserLoginReq req = new UserLoginReq();
        req.setRiderPhone(phone);
        req.setRiderPassWord(MD5Utils.md5(password));
        String token = biz.userLogin(req).blockingFirst().getRider().getToken();
        SPUtil.getInstance().setCache("user_token", token);
        return token;
    }

    private static String ids(List<OrderDetailResp> list) {
        StringBuilder sb = new StringBuilder();
        for (OrderDetailResp o : list) sb.append(o.getOrderID()).append(' ');
        return sb.toString();
    }

    private static String failure(Callable<?> call) {
        try {
            call.call();
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("the stand-in accepted it");
        return null;
    }
}
