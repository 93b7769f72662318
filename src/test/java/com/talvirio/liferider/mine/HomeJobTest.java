/*
 * Runs MainActivity's order tabs against the StubServer on a fixed 360x640 dp xhdpi screen. Each
 * test logs in by calling BizDataRepository.userLogin directly and caching the id, token, rider
 * type and response, then builds MainActivity through home(). Rows are found by their visible
 * text, and buttons by id inside that RecyclerView row. tap resets the fast-click guard and idles
 * the looper. waitFor advances the looper 100 ms and draws a frame per round, for up to 200
 * rounds. Results are checked through server.ordersOf(riderId), which maps order ids to states
 * such as taken, arrived, picked and delivered.
 */
package com.talvirio.liferider.mine;

import static com.talvirio.liferider.RiderSession.findOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.talrera.common.utils.library.MD5Utils;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.MainActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.commdialog.GoToLocationDialog;
import com.talvirio.liferider.dao.UserInfoManager;
import com.talvirio.liferider.location.LocationService;
import com.talvirio.liferider.login.data.req.UserLoginReq;
import com.talvirio.liferider.login.data.resp.UserLoginResp;
import com.talvirio.liferider.mine.activity.OrderDetailActivity;
import com.talvirio.liferider.mine.data.req.ChangeOrderByRiderReq;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.mine.fragment.HomeAllFragment;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.order.activity.DropbyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StubServer;

/** The home tabs against the backend stand-in: each kind's waiting orders grabbed, then carried step by step to delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobTest {
    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Grants fine location, so the home screen can locate the rider and load nearby orders.
        server = RiderSession.onStandIn(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService.Companion.getInstance().reStart(); // a previous test's fix stays in the singleton otherwise
        logIn("13800000001");
    }

    @After
    public void tearDown() {
        // Runs pending main-looper work first, then tears down the activity when the test built
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void aTakeoutOrderIsGrabbedThenArrivedPickedAndDelivered() {
        home();
        assertEquals("640m", ((TextView) button("#11", R.id.tv_pick_distance)).getText().toString());
        tap(main.get().findViewById(R.id.switch_botton));
        assertTrue(main.get().findViewById(R.id.mapview).isShown());
        int orders = 0;
        // Order markers carry an "order" key in their extra info. The rider marker is a separate
        // overlay, checked on its own below.
        for (Overlay o : HomeAllFragment.Companion.getBaiduMap().getOverlays()) if (o.getExtraInfo() != null && o.getExtraInfo().containsKey("order")) orders++;
        assertEquals(3, orders);
        assertTrue(HomeAllFragment.Companion.getBaiduMap().getOverlays().contains(HomeAllFragment.Companion.getRiderMarker()));

        tap(button("#11", R.id.tv_order_btn));
        tap(inDialog("确定"));
        // The grab request answers asynchronously, so the test waits for the server's state rather
        // than the UI.
        waitFor(() -> "taken".equals(server.ordersOf(1001).get("WM1001")));
        tap(main.get().findViewById(R.id.main_tab_progress));
        // The button's label changes only after each step's answer, so every label is waited for
        // before the tap. The last step, 确认送达, opens a confirmation dialog.
        for (String step : new String[]{"确认到店", "确认取餐", "确认送达"}) {
            waitFor(() -> step.contentEquals(((TextView) button("#11", R.id.tv_order_btn)).getText()));
            tap(button("#11", R.id.tv_order_btn));
        }
        tap(inDialog("确定"));
        // A delivered order's row leaves the in-progress list.
        waitFor(() -> findOnScreen(root(), "#11") == null);
        assertEquals("delivered", server.ordersOf(1001).get("WM1001"));
        // #16's button completes without a confirmation dialog, and its row then leaves the list.
        tap(button("#16", R.id.tv_order_btn));
        waitFor(() -> findOnScreen(root(), "#16") == null);
    }

    @Test
    public void mallErrandAndGroupBuyOrdersGoThroughTheirOwnSteps() {
        home();
        // the mall order SC2001 and the group-buy one PG4003 go to the same customer
        String mall = "用户地址: 浙江省杭州市西湖区教工路88号3幢201", errand = "浙江省杭州市西湖区黄龙路1号";
        // Tabs are chosen by their label text, and tap climbs to the label's clickable ancestor.
        tap(findOnScreen(root(), "商城"));
        tap(button(mall, R.id.accept_order));
        tap(inDialog("确定"));
        waitFor(() -> "taken".equals(server.ordersOf(1001).get("SC2001")));
        tap(findOnScreen(root(), "跑腿"));
        tap(button(errand, R.id.errand_btn_take_order));
        tap(inDialog("确定"));
        waitFor(() -> "taken".equals(server.ordersOf(1001).get("PT3001")));

        tap(main.get().findViewById(R.id.main_tab_progress));
        tap(findOnScreen(root(), "商城"));
        tap(button(mall, R.id.confirm_arriveshop));
        tap(button(mall, R.id.confirm_arrive));
        tap(inDialog("确定"));
        waitFor(() -> "delivered".equals(server.ordersOf(1001).get("SC2001")));
        tap(findOnScreen(root(), "跑腿"));
        // After taking, the errand button reads 已购买, then 确认送达. Each label is awaited before it is
        // tapped.
        waitFor(() -> "已购买".contentEquals(((TextView) button(errand, R.id.errand_btn_take_order)).getText()));
        tap(button(errand, R.id.errand_btn_take_order));
        waitFor(() -> "确认送达".contentEquals(((TextView) button(errand, R.id.errand_btn_take_order)).getText()));
        tap(button(errand, R.id.errand_btn_take_order));
        tap(inDialog("确定"));
        waitFor(() -> "delivered".equals(server.ordersOf(1001).get("PT3001")));
        tap(findOnScreen(root(), "拼团"));
        // The group-buy steps are checked on the server one by one: arrived, then picked, then
        // delivered after the confirmation dialog.
        tap(button(mall, R.id.confirm_arrival));
        waitFor(() -> "arrived".equals(server.ordersOf(1001).get("PG4003")));
        tap(button(mall, R.id.confirm_pick_up));
        waitFor(() -> "picked".equals(server.ordersOf(1001).get("PG4003")));
        tap(button(mall, R.id.confirm_arrive));
        tap(inDialog("确定"));
        waitFor(() -> findOnScreen(root(), mall) == null);
        assertEquals("delivered", server.ordersOf(1001).get("PG4003"));
    }

    @Test
    public void anOrderAnotherRiderTookMeanwhileGivesTheServersMessageAndAPullReloads() {
        home();
        // Waits until #12 is listed before another rider takes it, so the list holds a row that
        // has gone stale.
        button("#12", R.id.tv_order_btn);
        String mine = SPUtil.getInstance().getCache("user_token");
        // Logs in as rider 1002 and takes WM1002 through the repository. Restoring the saved token
        // afterwards makes the UI's requests go out with rider 1001's token again.
        logIn("13800000002");
        OrderReq req = new OrderReq();
        req.setRiderId("1002");
        req.setOrderId("WM1002");
        new OrderDataRepository(RuntimeEnvironment.getApplication()).finishReceiveOrder(req).blockingFirst();
        SPUtil.getInstance().setCache("user_token", mine);

        tap(button("#12", R.id.tv_order_btn));
        tap(inDialog("确定"));
        waitFor(() -> "手慢了，该订单已被其他骑手接走".equals(ShadowToast.getTextOfLatestToast()));
        // A pull on the refresh layout reloads the list, and the stale row disappears.
        pull(main.get().findViewById(R.id.home_swipeRefreshLayout));
        waitFor(() -> findOnScreen(root(), "#12") == null);
        assertEquals("taken", server.ordersOf(1002).get("WM1002"));
    }

    @Test
    public void anOrderAnotherRiderHandsOverIsOfferedAndTakenIntoTheInProgressList() {
        logIn("13800000002");
        // Rider 1002 asks to hand WM1007 to rider 1001 before the screen is built, so the
        // in-progress row already shows the pending transfer.
        new OrderDataRepository(RuntimeEnvironment.getApplication()).changeOrderByRider(new ChangeOrderByRiderReq("WM1007", 1002, 1, "顺路", 1001)).blockingFirst();
        // the sender's row counts down the colleague's 120 s and, bound again, goes on from where it was
        home();
        tap(main.get().findViewById(R.id.main_tab_progress));
        View row = button("#17", R.id.tv_order_btn);
        waitFor(() -> ((TextView) row).getText().toString().startsWith("转给同事…"));
        // Ninety seconds of looper time pass. notifyDataSetChanged rebinds the row, so its label
        // is worked out again from the time remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        View rows = row;
        while (!(rows instanceof RecyclerView)) rows = (View) rows.getParent();
        ((RecyclerView) rows).getAdapter().notifyDataSetChanged();
        // under a minute left, not two again
        waitFor(() -> ((TextView) button("#17", R.id.tv_order_btn)).getText().toString().matches("转给同事… \\d\\ds"));
        // so does the detail, whose answer carries when the transfer was asked for
        OrderDetailActivity.Companion.goToPage(main.get(), "WM1007", false);
        // The detail screen is built from the intent goToPage queued on the main activity.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_transfer_colleagues_or_remaining_time_platform)).getText().toString().startsWith("转给同事…"));
        // The sender's screen is torn down before logging in as the receiver, whose new home
        // screen offers the transfer.
        main.pause().stop().destroy();
        logIn("13800000001");
        home();
        tap(inDialog("接收"));
        inDialog("您已接收李骑手转来的订单");
        // Accepting keeps WM1007 at arrived, the step it had reached with the sender.
        assertEquals("arrived", server.ordersOf(1001).get("WM1007"));
        tap(main.get().findViewById(R.id.main_tab_progress));
        View v = button("#14", R.id.tv_order_btn);
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        View list = v;
        waitFor(() -> {
            list.scrollBy(0, 3000);
            return findOnScreen(root(), "#17") != null;
        });
    }

    @Test
    public void theIndexExtraSelectsATabAndARequestHeldForLocationAsksToTurnItOn() {
        home();
        tap(main.get().findViewById(R.id.main_tab_mine));
        // An index extra of 0 sent to the running activity switches back from the mine tab to the
        // grab tab.
        main.newIntent(new Intent().putExtra("index", 0));
        assertEquals(0, ((ViewPager) main.get().findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(main.get().findViewById(R.id.main_tab_grab).isSelected());

        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Both providers are turned off, so the refresh below finds location disabled and must
        // show GoToLocationDialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        pull(main.get().findViewById(R.id.home_swipeRefreshLayout));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoToLocationDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDropByOrderShowsBothRoutesAndIsTakenOnTheWayOfTheCurrentOne() {
        home();
        DropbyOrderActivity.Companion.goToPage(main.get(), "WM1004", "WM1003");
        DropbyOrderActivity screen = Robolectric.buildActivity(DropbyOrderActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // The header text confirms that WM1003 is the drop-by order, shown next to WM1004.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_dropby_order)).getText().toString().startsWith("顺路单 WM1003"));
        int routes = 0;
        for (Overlay o : ((MapView) screen.findViewById(R.id.dropby_map)).getMap().getOverlays()) if (o instanceof Polyline) routes++;
        // The map draws one Polyline per order's route, two in all.
        assertEquals(2, routes);
        tap(findOnScreen(screen.getWindow().getDecorView(), "顺路接单"));
        // Taking the drop-by order closes the screen, and the server then marks WM1003 taken.
        waitFor(screen::isFinishing);
        assertEquals("taken", server.ordersOf(1001).get("WM1003"));
    }

    private void home() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void logIn(String phone) {
        UserLoginReq req = new UserLoginReq();
        req.setRiderPhone(phone);
        // The password is hashed with MD5Utils before the request, and every test account uses
        // "123456".
        req.setRiderPassWord(MD5Utils.md5("123456"));
        UserLoginResp resp = new BizDataRepository(RuntimeEnvironment.getApplication()).userLogin(req).blockingFirst();
        SPUtil.getInstance().setCache("user_id", resp.getRider().getId());
        SPUtil.getInstance().setCache("user_token", resp.getRider().getToken());
        SPUtil.getInstance().setCache("rider_type", resp.getRider().getRiderType());
        UserInfoManager.Companion.getInstance().setRespLogin(resp);
    }

    /** The view of the given id in the list row that shows the text, once it shows. */
    private View button(String rowText, int id) {
        waitFor(() -> findOnScreen(root(), rowText) != null);
        View v = findOnScreen(root(), rowText);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=10, moves in 50 px steps to 1000 and lifts there. Every event
        // shares one timestamp.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the text in a dialog showing, once one shows it (another dialog may show over it). */
    private View inDialog(String text) {
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitFor(() -> {
            // Searches every dialog still showing, not only the latest, because another dialog may
            // sit on top of the wanted one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && (found[0] = findOnScreen(dialog.getWindow().getDecorView(), text)) != null) return true;
            }
            return false;
        });
        return found[0];
    }

    private View root() {
        return main.get().getWindow().getDecorView();
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        RiderSession.resetFastClickGuard(); // a tap of an earlier test, at a later fake time, must not swallow it
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app, a frame each 100 ms (pagers scroll as they draw), until done. */
    private void waitFor(Supplier<Boolean> done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Draws the whole decor view into a bitmap of its own size, so views that update while
            // drawing move on.
            if (main != null) root().draw(new Canvas(Bitmap.createBitmap(root().getWidth(), root().getHeight(), Bitmap.Config.ARGB_8888)));
            if (done.get()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The last toast goes into the failure message, because error toasts usually explain why a
        // wait never ended.
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
