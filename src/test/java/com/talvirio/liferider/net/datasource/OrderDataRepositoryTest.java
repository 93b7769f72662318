package com.talvirio.liferider.net.datasource;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talrera.common.net.library.HttpManager;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The order calls whose service takes OrderIdReq (or a map) post that body in the envelope, not the whole OrderReq. */
@RunWith(RobolectricTestRunner.class)
public class OrderDataRepositoryTest {
    @Test
    public void postsTheRequestTheServiceDeclares() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> posted = new ArrayList<>();
        HttpManager.init(app, chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            posted.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"info\":100,\"msg\":\"ok\",\"data\":null}")).build();
        });
        SPUtil.getInstance().setCache("user_token", "t1");
        OrderDataRepository repository = new OrderDataRepository(app);
        OrderReq req = new OrderReq();
        req.setRiderId("1001");
        req.setOrderId("WM1001");

        repository.riderFinishSend(req).blockingFirst();
        repository.getMallOrderDetail(req).blockingFirst();
        repository.getDropbyOrder(Collections.singletonMap("currentOrderNo", "WM1001")).blockingFirst();

        assertEquals("/fhgl-rider/order/riderFinishSend {\"data\":{\"orderId\":\"WM1001\"},\"token\":\"t1\"}", posted.get(0));
        assertEquals("/fhgl-rider/mallOrder/getOrderDetail {\"data\":{\"orderId\":\"WM1001\"},\"token\":\"t1\"}", posted.get(1));
        assertEquals("/fhgl-rider/dropby/order/getDetail {\"data\":{\"currentOrderNo\":\"WM1001\"},\"token\":\"t1\"}", posted.get(2));
    }
}
