/*
 * Runs the Mine tab and the order history in Robolectric on a fixed 360x640dp screen, with
 * StubServer.start() called for each test instance. The first test hosts the Mine fragment in a
 * bare AppCompatActivity. It checks the rider's figures, the track upload on duty and the screens
 * the tab's items open, then goes off duty and checks that the server's position stays put. The
 * second test compares the order numbers visible in the history list with what OrderDataRepository
 * lists for the same filters, waiting with waitFor, which advances the looper and draws frames.
 * tearDown clears the location property and stops or restarts the location singletons after each
 * test.
 */
package com.talvirio.liferider.mine;

import static com.talvirio.liferider.RiderSession.findOnScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.announces.activitity.MerchantMallMessageActivity;
import com.talvirio.liferider.location.LocationService;
import com.talvirio.liferider.mine.activity.OrderDetailActivity;
import com.talvirio.liferider.mine.activity.UserInfoActivity;
import com.talvirio.liferider.mine.activity.UserSettingActivity;
import com.talvirio.liferider.mine.activity.WorkStatusActivity;
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo;
import com.talvirio.liferider.mine.fragment.MineFragmentKt;
import com.talvirio.liferider.mine.data.req.RiderInfoReq;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.order.activity.OrderHistoryActivity;
import com.talvirio.liferider.order.data.req.HistoryReq;
import com.talvirio.liferider.order.data.req.Order;
import com.talvirio.liferider.upload_location.UploadLocationClient;
import com.talvirio.liferider.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The Mine tab against the backend stand-in: the rider's profile, status and track, its items, and the order history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabJobTest {
    private final StubServer server = StubServer.start();
    private Activity screen;

    @After
    public void tearDown() {
        // Removes the fixed location that a test set through this system property.
        System.clearProperty("baidu.location");
        // Stops the track upload that a test started while on duty.
        UploadLocationClient.Companion.getInstance().stopUpload();
        LocationService.Companion.getInstance().reStart(); // the next test starts at the default point
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabShowsTheRiderUploadsTheTrackOnDutyOnlyAndOpensItsScreens() throws InterruptedException {
        // The point the track should report, as "latitude,longitude", matching the server's
        // positionOf order checked below.
        System.setProperty("baidu.location", "30.2801,120.1602");
        LocationService.Companion.getInstance().reStart(); // a previous test's fix stays in the singleton otherwise
        RiderSession.logIn("13800000001");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity host = controller.get();
        // commitNow adds the fragment synchronously while the host is only created; start, resume
        // and visible then bring both up together.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragmentKt.Companion.newInstance()).commitNow();
        controller.start().resume().visible();
        // Stored for text() and the other helpers that search the current screen.
        screen = host;
        // The profile loads asynchronously, so the rates and the total are read only after the
        // name has arrived.
        until(() -> "张骑手".contentEquals(text(R.id.tv_user_name)));
        assertEquals("95.0%", text(R.id.tv_delivery_rate));
        assertEquals("98.0%", text(R.id.tv_favor_rate));
        assertEquals("8", text(R.id.tv_order_total_count));
        assertEquals("上班", ((TextView) host.findViewById(R.id.miv_work_status).findViewById(R.id.tv_right)).getText().toString());
        // The track upload reached the server with exactly the set coordinates.
        until(() -> server.positionOf(1001)[0] == 30.2801 && server.positionOf(1001)[1] == 120.1602);

        tap(host.findViewById(R.id.iv_avatar));
        // The avatar hands the account info to the profile screen as a parcelable extra.
        assertEquals("张骑手", next(host, UserInfoActivity.class).<RiderAccountInfo>getParcelableExtra(UserInfoActivity.KEY_RIDER_INFO).getRiderName());
        tap(host.findViewById(R.id.miv_already_complete));
        next(host, OrderHistoryActivity.class);
        tap(host.findViewById(R.id.miv_platform_announce));
        next(host, MerchantMallMessageActivity.class);
        tap(host.findViewById(R.id.miv_setting));
        next(host, UserSettingActivity.class);

        // off duty: the tab shows it when the rider comes back, and the track stops
        tap(host.findViewById(R.id.miv_work_status));
        ActivityController<WorkStatusActivity> status = Robolectric.buildActivity(WorkStatusActivity.class, next(host, WorkStatusActivity.class));
        // The host is paused and stopped before the status screen is set up, as when a new screen
        // covers the tab.
        controller.pause().stop();
        status.setup();
        tap(status.get().findViewById(R.id.cb_outwork));
        // On the server, status "1" is off duty.
        until(() -> "1".equals(new BizDataRepository(host).getUserCenter(new RiderInfoReq(1001)).blockingFirst().getRiderAccountInfo().getStatus()));
        status.pause().stop().destroy();
        // Restarting and resuming the host makes the tab reload the rider's status.
        controller.restart().resume();
        until(() -> "下班".equals(((TextView) host.findViewById(R.id.miv_work_status).findViewById(R.id.tv_right)).getText().toString()));
        // Moves the location, so any further upload would change the server's position.
        System.setProperty("baidu.location", "30.2901,120.1702");
        // About four seconds, in looper time and in real time alike (40 steps of 100 ms), for any
        // upload still scheduled to run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The server still holds the first point, compared with zero tolerance, so no upload
        // happened after going off duty.
        assertArrayEquals(new double[]{30.2801, 120.1602}, server.positionOf(1001), 0);
    }

    @Test
    public void historyListsFinishedOrdersByDayRangeTypeAndLatenessAndARowOpensItsDetail() {
        RiderSession.logIn("13800000001");
        screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        String today = DateUtils.getDateToString(new Date());
        List<String> takeout = history("1", "1", today);
        // A non-empty list keeps the later comparisons from passing on two empty lists.
        assertFalse(takeout.isEmpty());
        waitFor(() -> rows().equals(takeout));
        // The header count equals the number of orders the server lists.
        assertEquals(String.valueOf(takeout.size()), visibleText(R.id.tv_moth_sell_value));

        // The errands tab ("跑腿") reloads the list with type "2".
        tap(findOnScreen(screen.getWindow().getDecorView(), "跑腿"));
        List<String> errands = history("1", "2", today);
        waitFor(() -> rows().equals(errands));

        // the begin picker opens three months back: the range widens to them
        tap(findOnScreen(screen.getWindow().getDecorView(), "外卖"));
        waitFor(() -> rows().equals(takeout));
        // visible() is used because other pages may hold views with the same id; only the one on
        // screen is tapped.
        tap(visible(R.id.start_time_tv));
        // Confirming the picker ("完成") without scrolling keeps its initial date.
        tap(findOnScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.MONTH, -3);
        // For any day D, the field now shows D minus three months as yyyy-MM-dd.
        assertEquals(DateUtils.dateToString(begin.getTime(), "yyyy-MM-dd"), visibleText(R.id.start_time_tv));
        tap(visible(R.id.query_tv));
        // The server's list for the widened range, fetched with the begin date exactly as the
        // field shows it.
        List<String> quarter = history("1", "1", visibleText(R.id.start_time_tv));
        // Strictly more orders than today's alone, so the range change shows in the rows.
        assertTrue(quarter.size() > takeout.size());
        waitFor(() -> rows().equals(quarter));

        // The late-orders tab ("超时订单") is compared with status "0" takeout orders from today.
        tap(findOnScreen(screen.getWindow().getDecorView(), "超时订单"));
        List<String> late = history("0", "1", today);
        waitFor(() -> rows().equals(late));
        tap(findOnScreen(screen.getWindow().getDecorView(), "完成订单"));
        // Returning to finished orders shows the widened range again, so the chosen begin date
        // survives the tab switches.
        waitFor(() -> rows().equals(quarter));

        // Tapping the first row opens its detail with that order id and the finished flag set.
        tap(findOnScreen(screen.getWindow().getDecorView(), quarter.get(0)));
        Intent detail = next(screen, OrderDetailActivity.class);
        assertEquals(quarter.get(0), detail.getStringExtra(OrderDetailActivity.KEY_ORDER_DETAIL));
        assertTrue(detail.getBooleanExtra(OrderDetailActivity.KEY_ISFINISH, false));
    }

    /** The order ids the stand-in lists for the status (1 finished, 0 late) and type (1 takeout, 2 errands) from the day to today. */
    private static List<String> history(String status, String type, String from) {
        List<String> ids = new ArrayList<>();
        String today = DateUtils.getDateToString(new Date());
        for (Order o : new OrderDataRepository(RuntimeEnvironment.getApplication())
                .listHistoryOrder(new HistoryReq(today, from, "", status, type, 0, 10, 1001, 1)).blockingFirst().getOrderList()) {
            ids.add(o.getOrderId());
        }
        return ids;
    }

    /** The order numbers of the list on screen. */
    private List<String> rows() {
        List<String> ids = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), ids);
        return ids;
    }

    private static void collect(View v, List<String> ids) {
        // Skips views that are not shown or are wholly clipped, so pages and rows off screen do
        // not count; ids come in depth-first child order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v.getId() == R.id.item_history_order_number) ids.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids);
    }

    private View visible(int id) {
        List<View> found = new ArrayList<>();
        visible(screen.getWindow().getDecorView(), id, found);
        // Exactly one visible match is required; zero or several fail the test.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void visible(View v, int id, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v.getId() == id) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), id, found);
    }

    private String visibleText(int id) {
        return ((TextView) visible(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the started intent without waiting, since tap has already drained the main looper.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Climbs to the nearest clickable ancestor, so tapping a label reaches the row or button that
     * holds the listener.
     */
    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // Clears the app's guard against quick repeated clicks, so taps in fast succession each
        // count.
        RiderSession.resetFastClickGuard();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) {
        RiderSession.until(done);
    }

    /** Runs the app a frame each 100 ms (pagers scroll as they draw) until done. */
    private void waitFor(BooleanSupplier done) {
        View root = screen.getWindow().getDecorView();
        // At most 100 rounds of 100 ms of looper time, about ten seconds of app time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drawing needs a laid-out decor view of nonzero size, which the @Config screen
            // qualifiers give; createBitmap rejects a zero width or height.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The failure message lists the rows that were visible when the wait ended.
        if (!done.getAsBoolean()) fail("timed out; shown " + rows());
    }
}
