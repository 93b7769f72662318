/*
 * Opens each kind of order detail screen (takeout, errand, mall, group-buy) the way the app does:
 * a bare list activity calls the screen's goToPage, and open() builds whatever activity was
 * started last. Each status test checks the fields loaded from the StubServer, taps the status
 * button, then waits for both the server's order state from orders() and the button's next label.
 * Other tests cover the contact dialogs, which dial the number shown only for a recent order, and
 * the takeout refund dialogs. The controller of the last screen opened stays in opened so a test
 * can drive its lifecycle later.
 */
package com.talvirio.liferider.mine;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.dialog.CallUserDialog;
import com.talvirio.liferider.dialog.ForwardingRefundDialog;
import com.talvirio.liferider.dialog.InvalidPhoneDialog;
import com.talvirio.liferider.dialog.RefundOrderDetailDialog;
import com.talvirio.liferider.mine.activity.AssembleOrderDetailActivity;
import com.talvirio.liferider.mine.activity.ErrandsOrderDetailActivity;
import com.talvirio.liferider.mine.activity.MallOrderDetailActivity;
import com.talvirio.liferider.mine.activity.OrderDetailActivity;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp;
import com.talvirio.liferider.mine.widget.Player;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.order.activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** Each kind's order detail against the backend stand-in: what it shows, its status button, calls, photos and the takeout refunds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderDetailJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTakeoutDetailShowsTheOrderTipsChatOnceAndItsButtonArrives() {
        RiderSession.logIn("13800000001");
        // With the tip flag cleared, the chat tip shows on this detail.
        SPUtil.getInstance().setCache("chat_expand_tips", false);
        OrderDetailActivity.Companion.goToPage(list(), "WM1004", false);
        Activity a = open();
        until(() -> text(a, R.id.tv_orderId).equals("WM1004"));
        assertEquals("文三路黄焖鸡米饭", text(a, R.id.tv_sendshopname));
        assertEquals("周先生(0003)", text(a, R.id.tv_sendname));
        until(() -> a.findViewById(R.id.iv_chat).isShown());
        // Its acknowledge button hides the tip, and the last check shows it stays hidden after the
        // status changes.
        tap(a.findViewById(R.id.iv_chat_know));
        assertFalse(a.findViewById(R.id.iv_chat).isShown());

        tap(a.findViewById(R.id.riv_dyna_express));
        // The express photo opens the gallery with the photo's URL first in its "pictures" list.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18088/seed/express.png", gallery.getStringArrayListExtra("pictures").get(0));
        Activity g = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        // Waits for the image loader to put a drawable into the photo view.
        until(() -> ((ImageView) g.findViewById(R.id.photoview)).getDrawable() != null);

        assertEquals("确认到店", text(a, R.id.bt_accept_order));
        // The first press confirms arrival at the shop: the server marks the order "arrived" and
        // the button moves to food pickup ("确认取餐").
        tap(a.findViewById(R.id.bt_accept_order));
        until(() -> text(a, R.id.bt_accept_order).equals("确认取餐"));
        assertEquals("arrived", orders().get("WM1004"));
        assertFalse(a.findViewById(R.id.iv_chat).isShown());
    }

    @Test
    public void anErrandDetailShowsTheErrandPlaysItsVoiceNoteAndItsButtonBuys() throws ReflectiveOperationException {
        RiderSession.logIn("13800000001");
        ErrandsOrderDetailActivity.Companion.goToPage(list(), "PT3003");
        Activity a = open();
        // The errand detail loads asynchronously; its button reads "已购买" once loaded.
        until(() -> text(a, R.id.bt_accept_order).equals("已购买"));
        assertEquals("备注：代买两杯奶茶", text(a, R.id.tv_remark));
        // The voice note's length in seconds, 5 here.
        assertEquals("5''", text(a, R.id.tv_voice));
        String voice = StubServer.start().baseUrl() + "seed/voice.aac";
        // ShadowMediaPlayer must have media info registered for a data source before it can
        // prepare it; 5000 ms matches the 5-second label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        tap(a.findViewById(R.id.ll_voice));
        MediaPlayer media = playerOf(a);
        // The tap started playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        tap(a.findViewById(R.id.bt_accept_order));
        until(() -> "picked".equals(orders().get("PT3003")));
        until(() -> text(a, R.id.bt_accept_order).equals("确认送达"));
        // Destroying the screen through its controller must release the player, which leaves it in
        // END.
        opened.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    @Test
    public void aMallDetailShowsTheGoodsAndItsButtonPicksUp() {
        RiderSession.logIn("13800000001");
        MallOrderDetailActivity.Companion.goToPage(list(), "SC2003", 1);
        Activity a = open();
        // At this stage the mall order's button offers pickup ("确认取件"); a press marks the order
        // "picked" on the server.
        until(() -> text(a, R.id.bt_accept_order).equals("确认取件"));
        assertEquals("西溪生活超市", text(a, R.id.tv_sendshopname));
        tap(a.findViewById(R.id.bt_accept_order));
        until(() -> "picked".equals(orders().get("SC2003")));
        until(() -> text(a, R.id.bt_accept_order).equals("确认送达"));
    }

    @Test
    public void aGroupBuyDetailShowsTheSetAndItsButtonArrives() {
        RiderSession.logIn("13800000001");
        AssembleOrderDetailActivity.Companion.goToPage(list(), "PG4003", 62);
        Activity a = open();
        // The detail has loaded once the set name appears.
        until(() -> text(a, R.id.tv_delivery_time_assemble).equals("拼团肉蛋组合"));
        assertEquals("确认到店", text(a, R.id.bt_accept_order));
        tap(a.findViewById(R.id.bt_accept_order));
        until(() -> "arrived".equals(orders().get("PG4003")));
        until(() -> text(a, R.id.bt_accept_order).equals("确认取货"));
        // the order goes through a parcel whole, its shop and its set included
        OrderReq req = new OrderReq();
        req.setOrderId("PG4003");
        AssembleOrderListResp order = new OrderDataRepository(app).getAssembleOrderDetail(req).blockingFirst();
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads what was just written; assertEquals relies on the
        // response's own equals.
        parcel.setDataPosition(0);
        assertEquals(order, AssembleOrderListResp.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void aCallGoesToTheVirtualNumberUntil24HoursAfterDelivery() {
        RiderSession.logIn("13800000001");
        OrderDetailActivity.Companion.goToPage(list(), "WM1004", false);
        Activity open = open();
        until(() -> text(open, R.id.tv_orderId).equals("WM1004"));
        tap(open.findViewById(R.id.ll_contact_user));
        CallUserDialog call = (CallUserDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the virtual number grouped 3-4-4; calling dials the same digits without
        // the spaces.
        assertEquals("170 0000 0003", text(call.getWindow().getDecorView(), R.id.tv_user_phone));
        tap(call.findViewById(R.id.tv_call));
        assertEquals("tel:17000000003", shadowOf(app).getNextStartedActivity().getDataString());

        // For this finished order the dialog refuses the call: number protection has lapsed after
        // 24 hours.
        OrderDetailActivity.Companion.goToPage(list(), "WM1102", true);
        Activity expired = open();
        until(() -> text(expired, R.id.tv_orderId).equals("WM1102"));
        tap(expired.findViewById(R.id.ll_contact_user));
        InvalidPhoneDialog refused = (InvalidPhoneDialog) ShadowDialog.getLatestDialog();
        assertEquals("订单已超过24小时，号码保护已失效", text(refused.getWindow().getDecorView(), R.id.tv_timeout_time));
        // No dialing activity was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refundDetailListsTheRefundedItemsAndRefundHelpPostsAfterTheForwardingDialog() {
        RiderSession.logIn("13800000001");
        OrderDetailActivity.Companion.goToPage(list(), "WM1006", false);
        Activity cancelled = open();
        // Waits for the refunded-items label: for example, 3 items show as "已退3件商品".
        until(() -> text(cancelled, R.id.tv_detail_money_tui).equals("已退3件商品"));
        tap(cancelled.findViewById(R.id.tv_detail_money_tui));
        until(() -> ShadowDialog.getLatestDialog() instanceof RefundOrderDetailDialog);
        // The detail dialog lists one of the refunded items by name.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关东煮"));

        OrderDetailActivity.Companion.goToPage(list(), "WM1004", false);
        Activity a = open();
        until(() -> text(a, R.id.tv_refund_status).equals("申请退款"));
        tap(a.findViewById(R.id.tv_refund_status));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The first menu entry closes the menu and opens ForwardingRefundDialog.
        tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        assertFalse(menu.isShowing());
        ForwardingRefundDialog forward = (ForwardingRefundDialog) ShadowDialog.getLatestDialog();
        // Tapping the forwarding content dials the number it shows.
        tap(forward.findViewById(R.id.tv_forward_refund_content));
        assertEquals("tel:13900000003", shadowOf(app).getNextStartedActivity().getDataString());
        tap(forward.findViewById(R.id.tv_refund));
        // Refunding turns the status label to refunded ("已退款").
        until(() -> text(a, R.id.tv_refund_status).equals("已退款"));
    }

    /** The screen whose list the rider taps. */
    private static Activity list() {
        // Each call builds a new activity run through setup, so every goToPage starts from a fresh
        // caller.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<Activity> opened;

    /** The screen the app asked to start last. */
    @SuppressWarnings("unchecked")
    private Activity open() {
        Intent i = shadowOf(app).getNextStartedActivity();
        try {
            // Builds the started class from its name with the started intent; setup runs create,
            // start and resume.
            opened = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
            return opened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The MediaPlayer behind the errand detail's Player, which plays the voice note. */
    private static MediaPlayer playerOf(Activity errand) throws ReflectiveOperationException {
        // Reads private fields by name, the activity's player and the Player's mMediaPlayer;
        // renaming either of them breaks this lookup.
        Field player = ErrandsOrderDetailActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        Field media = Player.class.getDeclaredField("mMediaPlayer");
        media.setAccessible(true);
        return (MediaPlayer) media.get(player.get(errand));
    }

    private static Map<String, String> orders() {
        // The server's order states for rider 1001, keyed by order id: for example, "WM1004" maps
        // to "arrived".
        return StubServer.start().ordersOf(1001);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void tap(View v) {
        // Clears the guard against quick repeated clicks so back-to-back taps go through, and then
        // drains the main looper.
        RiderSession.resetFastClickGuard();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
