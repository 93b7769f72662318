/*
 * Exercises the older ui/ screens against the StubServer's endpoints: login and the code-based
 * password reset, password revision, the main screen's three order lists through taking, fetching,
 * delivering and handing back an order, the person centre with its links, head photo and logout,
 * the statistics query with its brokerage list, and the message list. Several tests go through
 * mainScreen, which logs rider 13800000001 in and builds the MainActivity that login started,
 * keeping its controller in host so tearDown can destroy it. Waits go through RiderSession.until
 * or helpers built on it, which hold the test until an asynchronous answer shows up in views,
 * toasts or AppState; the old AppState singleton is reset before each test.
 */
package com.talvirio.liferider.ui;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.ui.activity.DataCensusActivity;
import com.talvirio.liferider.ui.activity.ForgetPwdActivity;
import com.talvirio.liferider.ui.activity.LoginActivity;
import com.talvirio.liferider.ui.activity.MainActivity;
import com.talvirio.liferider.ui.activity.MyBrokerageActivity;
import com.talvirio.liferider.ui.activity.MyMessageActivity;
import com.talvirio.liferider.ui.activity.OrderDetailActivity;
import com.talvirio.liferider.ui.activity.PersonDataActivity;
import com.talvirio.liferider.ui.activity.RevisePwdActivity;
import com.talvirio.liferider.ui.activity.TodayCompleteOrderActivity;
import com.talvirio.liferider.ui.adapter.FetchOrderAdapter;
import com.talvirio.liferider.util.PublicUtil;
import com.talvirio.liferider.util.img.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The older version's screens (ui/), started as the host would start them, against the stand-in's /hangjia/ endpoints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")  // room for every row of the lists
public class OldVersionJobsTest {
    private StubServer server;
    /**
     * Controller of the main screen built by mainScreen; it stays null in tests that never build
     * one, which tearDown checks.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        // Starts the server session with only the fine-location permission.
        server = RiderSession.onStandIn(Manifest.permission.ACCESS_FINE_LOCATION);
        // the old AppState keeps on-duty and exit flags in its singleton
        Field state = AppState.class.getDeclaredField("appState");
        state.setAccessible(true);
        state.set(null, null);
        // toast waits for a given text as the latest toast, so a toast left from an earlier test
        // must not satisfy it.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // the fragments leave the RxBus singleton when their host goes
        if (host != null) host.pause().stop().destroy();
    }

    @Test
    public void oldLoginAndTheForgottenPasswordByCode() {
        // The rider's password starts as 123456, the one mainScreen uses, so 654321 is refused
        // here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "654321");
        toast("登录失败");

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone_et, "13800000001");
        forget.findViewById(R.id.get_code_tv).performClick();
        // The code is sent asynchronously, and the server records the last code per phone.
        until(() -> server.lastCode("13800000001") != null);
        // Picks whichever of two codes differs from the one sent, so this first reset is sure to
        // be refused.
        type(forget, R.id.code_et, "000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
        type(forget, R.id.pwd_et, "654321");
        forget.findViewById(R.id.sure_tv).performClick();
        toast("密码修改失败");
        // With the real code the reset succeeds and the screen closes.
        type(forget, R.id.code_et, server.lastCode("13800000001"));
        forget.findViewById(R.id.sure_tv).performClick();
        toast("密码修改成功");
        assertTrue(forget.isFinishing());

        // The same login screen now succeeds with the password the reset set.
        logIn(login, "654321");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Login stores the rider id the server answers in AppState.
        assertEquals(1001, AppState.getInstance().getRiderId());
    }

    @Test
    public void revisingThePasswordTakesTheOldOneAndTheNextLoginTheNewOne() {
        mainScreen();
        RevisePwdActivity revise = Robolectric.buildActivity(RevisePwdActivity.class).setup().get();
        type(revise, R.id.new_pwd_et, "654321");
        revise.findViewById(R.id.sure_tv).performClick();
        toast("旧密码不能为空");
        type(revise, R.id.old_pwd_et, "111111");
        revise.findViewById(R.id.sure_tv).performClick();
        toast("密码修改失败");
        // 123456 is the rider's current password, so this revision succeeds.
        type(revise, R.id.old_pwd_et, "123456");
        revise.findViewById(R.id.sure_tv).performClick();
        toast("密码修改成功");
        assertTrue(revise.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After the revision the old password fails and the new one opens the main screen.
        logIn(login, "123456");
        toast("登录失败");
        logIn(login, "654321");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void theOrderListsTakeAnOrderPickItUpAndDeliverIt() {
        MainActivity main = mainScreen();
        // the person centre's answer puts the rider on duty, which taking an order needs
        until(AppState.getInstance()::isRiderWork);
        // Fragments 0, 1 and 2 of the main screen hold the receive, fetch and send lists, in the
        // order the fragment manager returns them.
        ViewGroup receive = orderList(main, 0), fetch = orderList(main, 1), send = orderList(main, 2);
        assertEquals("预接单", ((TextView) row(receive, "WM1003").findViewById(R.id.receive_order_tv)).getText().toString());
        // Tapping the row itself, not its button, opens the order's detail with its id as the
        // orderId extra.
        row(receive, "WM1003").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("WM1003", detail.getStringExtra("orderId"));

        // Each action goes through a confirmation dialog; after the sure button the server reports
        // the order's new state for rider 1001.
        confirm(row(receive, "WM1001"), R.id.receive_order_tv);
        toast("接单成功");
        assertEquals("taken", server.ordersOf(1001).get("WM1001"));
        // A taken order moves to the fetch list, and row waits for it to appear there.
        main.findViewById(R.id.fetch_tab_tv).performClick();
        // the shop's phone opens the dialer, which needs no call permission
        confirm(row(fetch, "WM1001"), R.id.shop_call_iv);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88010001", dial.getDataString());
        confirm(row(fetch, "WM1001"), R.id.finish_fetch_tv);
        toast("完成取货成功");
        assertEquals("picked", server.ordersOf(1001).get("WM1001"));
        main.findViewById(R.id.send_tab_tv).performClick();
        confirm(row(send, "WM1001"), R.id.complete_send_tv);
        toast("完成送货成功");
        assertEquals("delivered", server.ordersOf(1001).get("WM1001"));

        // today's finished orders show it, and its row opens its detail: shop, customer, goods
        main.findViewById(R.id.person_tab_tv).performClick();
        // Runs pending work so the person tab's views respond before the finished-order entry is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.finish_order_rl).performClick();
        TodayCompleteOrderActivity done = Robolectric.buildActivity(TodayCompleteOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // WM1001 was just delivered, so it is among today's finished orders.
        View finished = row(done.findViewById(R.id.xrv), "WM1001");
        assertEquals("已送达", ((TextView) finished.findViewById(R.id.time_status)).getText().toString());
        finished.performClick();
        OrderDetailActivity info = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        until(() -> "WM1001".equals(text(info, R.id.order_num_tv)));
        assertEquals("文三路黄焖鸡米饭", text(info, R.id.shop_name_tv));
        assertEquals("陈先生", text(info, R.id.user_name_tv));
        RecyclerView goods = info.findViewById(R.id.goods_rv);
        // The goods list fills after the detail request answers; two rows are expected, the first
        // showing name and count.
        until(() -> goods.getChildCount() == 2);
        assertEquals("黄焖鸡米饭 x1", ((TextView) goods.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        main.findViewById(R.id.fetch_tab_tv).performClick();

        // a taken order handed back goes to the list of orders waiting for a rider
        confirm(row(fetch, "WM1004"), R.id.cancel_tv);
        toast("取消订单成功");
        assertFalse(server.ordersOf(1001).containsKey("WM1004"));
        main.findViewById(R.id.receive_tab_tv).performClick();
        // row waits until the receive list shows WM1004 again.
        row(receive, "WM1004");

        // a fetch row bound again shows its own order's actions, not those of the order before
        FetchOrderBean.RiderReceivedPickup waiting = new FetchOrderBean.RiderReceivedPickup(), advance = new FetchOrderBean.RiderReceivedPickup();
        waiting.orderState = advance.orderState = "2";
        waiting.isAdvance = "0";
        advance.isAdvance = "1";
        List<FetchOrderBean.RiderReceivedPickup> orders = new ArrayList<>(Collections.singletonList(waiting));
        // Binding one holder twice, first with the non-advance order and then the advance one,
        // checks that the cancel button's visibility is set on every bind and not left from the
        // previous order.
        FetchOrderAdapter adapter = new FetchOrderAdapter(main, orders);
        FetchOrderAdapter.RiderHolder holder = adapter.onCreateViewHolder(fetch, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cancel_tv).getVisibility());
        orders.set(0, advance);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.cancel_tv).getVisibility());
        assertEquals("完成取货", ((TextView) holder.itemView.findViewById(R.id.finish_fetch_tv)).getText().toString());
    }

    @Test
    public void personCentreItsScreensTheLogoutAndPersonDataWithTheHeadPhoto() throws Exception {
        MainActivity activity = mainScreen();
        activity.findViewById(R.id.person_tab_tv).performClick();
        // The person centre's answer fills name, grade, order total and the duty label.
        until(() -> "张骑手".equals(text(activity, R.id.name_tv)));
        assertEquals("98分", text(activity, R.id.grade_tv));
        assertEquals("8单", text(activity, R.id.order_total_tv));
        assertEquals("上班", text(activity, R.id.work_tv));
        // Each tap on the duty switch toggles the state; the label and the AppState flag follow
        // once the server answers.
        activity.findViewById(R.id.work_iv).performClick();
        until(() -> "下班".equals(text(activity, R.id.work_tv)) && !AppState.getInstance().isRiderWork());
        activity.findViewById(R.id.work_iv).performClick();
        until(() -> AppState.getInstance().isRiderWork());
        // taps and opened are parallel arrays: tap i must start an activity of class opened[i].
        int[] taps = {R.id.msg_iv, R.id.finish_order_rl, R.id.data_total_tv, R.id.revise_pwd_tv, R.id.arrow_iv};
        Class<?>[] opened = {MyMessageActivity.class, TodayCompleteOrderActivity.class, DataCensusActivity.class, RevisePwdActivity.class, PersonDataActivity.class};
        Intent toData = null;  // the person data screen is the last tapped
        for (int i = 0; i < taps.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes the next tap once the looper has run
            activity.findViewById(taps[i]).performClick();
            toData = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i].getName(), toData.getComponent().getClassName());
        }

        PersonDataActivity data = Robolectric.buildActivity(PersonDataActivity.class, toData).setup().get();
        until(() -> "13800000001".equals(text(data, R.id.phone_num_tv)));
        assertEquals("张骑手", text(data, R.id.name_tv));
        // the cropper's answer: the cropped photo in the cache
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The screen reads the crop result from user_photo.png in the cache directory, so the file
        // is written before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getCachePath(data), "user_photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the result makes the screen upload the file and store the resulting URL as
        // the rider's head.
        data.onActivityResult(3, Activity.RESULT_OK, new Intent());
        until(() -> AppState.getInstance().getRiderHead() != null && AppState.getInstance().getRiderHead().startsWith(server.baseUrl()));
        // The key is the URL after the base URL and bucket prefix; the server must hold a
        // non-empty upload under it.
        String key = AppState.getInstance().getRiderHead().substring((server.baseUrl() + "rider-oss/").length());
        assertTrue(server.uploads().get(key).length > 0);

        // the logout ends the shift and goes back to the login
        shadowOf(Looper.getMainLooper()).idle();
        // The logout asks for confirmation; confirming finishes the main screen and starts the
        // login.
        activity.findViewById(R.id.exit_login_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        until(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsBetweenTwoDaysAndTheirBrokerage() {
        // Sets the rider whose statistics are queried without logging in.
        AppState.getInstance().setRiderId(1001);
        DataCensusActivity census = Robolectric.buildActivity(DataCensusActivity.class).setup().get();
        // The screen queries on start; a non-empty count shows that its first answer arrived.
        until(() -> !text(census, R.id.order_count_tv).isEmpty());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Sixty days of milliseconds is 5,184,000,000, past the int range, hence the long
        // multiplier; the format keeps only the day.
        String today = day.format(new Date()), before = day.format(new Date(System.currentTimeMillis() - 60L * 86400000));
        ((TextView) census.findViewById(R.id.start_time_tv)).setText(today);
        ((TextView) census.findViewById(R.id.end_time_tv)).setText(before);
        census.findViewById(R.id.query_tv).performClick();
        // A start day after the end day is refused with a toast.
        toast("开始时间不能大于结束时间");

        // rider 1001 delivered eight orders in the last 60 days, one of them late; fees 47
        ((TextView) census.findViewById(R.id.start_time_tv)).setText(before);
        ((TextView) census.findViewById(R.id.end_time_tv)).setText(today);
        census.findViewById(R.id.query_tv).performClick();
        until(() -> "8份".equals(text(census, R.id.order_count_tv)));
        // Seven on time out of eight gives 87.5%.
        assertEquals("87.5%", text(census, R.id.percent_send_tv));
        // The amount carries the prefix from PublicUtil.getMoney() and two decimals.
        assertEquals(PublicUtil.getMoney() + "47.00", text(census, R.id.deduct_tv));

        census.findViewById(R.id.query_more_tv).performClick();
        Intent next = shadowOf(census).getNextStartedActivity();
        assertEquals(MyBrokerageActivity.class.getName(), next.getComponent().getClassName());
        MyBrokerageActivity brokerage = Robolectric.buildActivity(MyBrokerageActivity.class, next).setup().get();
        ViewGroup list = brokerage.findViewById(R.id.xrv);
        until(() -> firstLine(list) != null);
        // The brokerage list's first row starts with order number WM1101.
        assertTrue(firstLine(list).startsWith("WM1101"));
    }

    @Test
    public void messagesShowNewestFirstAndNoneShowsAnEmptyList() {
        MyMessageActivity empty = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The freshly reset AppState holds no messages, so the list has no rows.
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.order_xrv)).getChildCount());

        // Messages are stored in AppState as a JSON array of drawable id, title, content and time;
        // the older one, time 1000, comes first in the array.
        AppState.getInstance().setMessage("[{\"Resources\":" + R.mipmap.touxiang + ",\"title\":\"旧消息\",\"content\":\"a\",\"messageTime\":1000},"
                + "{\"Resources\":" + R.mipmap.touxiang + ",\"title\":\"新消息\",\"content\":\"b\",\"messageTime\":2000}]");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ViewGroup list = messages.findViewById(R.id.order_xrv);
        until(() -> list.getChildCount() >= 2);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.message_title);
            // Children without a title view are passed over.
            if (title != null) titles.append(title.getText()).append(' ');
        }
        // The newer message, time 2000, is listed first although it was stored second.
        assertEquals("新消息 旧消息 ", titles.toString());
    }

    /** Rider 13800000001 logs in on the old login, and the main screen it opens starts. */
    private MainActivity mainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "123456");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The controller is kept in host so tearDown can destroy the screen and its fragments.
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return host.get();
    }

    private static ViewGroup orderList(MainActivity activity, int i) {
        // Needs the fragment at index i to have created its view; each list's RecyclerView has the
        // id order_xrv.
        return activity.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.order_xrv);
    }

    private static void logIn(LoginActivity login, String password) {
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pwd_et, password);
        login.findViewById(R.id.login_tv).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Waits until the latest toast has exactly this text, then resets so the next call needs a
        // new toast.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The list row of an order, once the list shows it. */
    private static View row(ViewGroup list, String orderId) {
        // A one-element array lets the lambda store the match; if several rows carry the id, the
        // last one wins.
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView num = list.getChildAt(i).findViewById(R.id.order_num_tv);
                if (num != null && orderId.contentEquals(num.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps a row's button and confirms with the dialog that tap opens.
     */
    private static void confirm(View row, int button) {
        row.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
    }

    /**
     * Returns the text of the first child with an android text1 view, or null while the list has
     * none.
     */
    private static String firstLine(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(android.R.id.text1);
            if (line != null) return line.getText().toString();
        }
        return null;
    }
}
