package com.talvirio.liferider.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lwkandroid.imagepicker.data.ImageBean;

import com.talrera.common.utils.library.MD5Utils;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.MainActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.Start;
import com.talvirio.liferider.commdialog.FriendPushDialog;
import com.talvirio.liferider.dao.UserInfoManager;
import com.talvirio.liferider.login.data.req.UserLoginReq;
import com.talvirio.liferider.login.data.resp.UserLoginResp;
import com.talvirio.liferider.main.req.RefuseReq;
import com.talvirio.liferider.mine.activity.ErrandsOrderDetailActivity;
import com.talvirio.liferider.mine.activity.RefuseOrderActivity;
import com.talvirio.liferider.mine.activity.RewindPlatformActivity;
import com.talvirio.liferider.mine.activity.TransferOrderActivity;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.talvirio.liferider.order.activity.OvertimeReportingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

/** Handing orders on (to a colleague, back to the platform, refused), the offers another rider gets, and the overtime and overweight reports, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /** The screen the jobs' screens are started from. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = RiderSession.onStandIn(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        RiderSession.resetFastClickGuard();
        // FileProvider keeps its roots of the first test that shared a file: this test's cache folder is another
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        logIn("13800000001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anOrderTransferredToAColleagueIsOfferedToHimAndStaysWithTheSenderWhenHeRefuses() {
        TransferOrderActivity.Companion.goToPage(host, 2, 0, "WM1004");
        TransferOrderActivity screen = started(TransferOrderActivity.class);
        assertEquals("每天有2次转单机会，0/2", text(screen, R.id.tv_transfer_title));
        ((TextView) screen.findViewById(R.id.et_search)).setText("13800000002");
        waitFor(screen, "转单");
        // a number nobody has clears the rider found before
        ((TextView) screen.findViewById(R.id.et_search)).setText("13899999999");
        RiderSession.until(() -> find(root(screen), "转单") == null);
        ((TextView) screen.findViewById(R.id.et_search)).setText("13800000002");
        tap(waitFor(screen, "转单"));
        tap(inDialog("已沟通，转单"));
        RiderSession.until(screen::isFinishing);
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("index", -1));

        logIn("13800000002");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View refuse = inDialog("拒绝");
        assertTrue(((TextView) dialogRoot().findViewById(R.id.tv_content)).getText().toString().contains("张骑手"));
        tap(refuse);
        RiderSession.until(() -> find(dialogRoot(), "您已拒绝张骑手转来的订单") != null);
        assertEquals("taken", server.ordersOf(1001).get("WM1004"));
        home.pause().stop().destroy();
    }

    @Test
    public void anOrderSentBackWithAReasonReturnsToTheGrabList() {
        RewindPlatformActivity.Companion.goToPage(host, 1, 0, "WM1004");
        RewindPlatformActivity screen = started(RewindPlatformActivity.class);
        ((TextView) screen.findViewById(R.id.et_rewind_platform)).setText("远");
        tap(screen.findViewById(R.id.tv_ok));
        assertEquals("请填写2-120字的转回理由！", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.et_rewind_platform)).setText("车坏了，送不了");
        tap(screen.findViewById(R.id.tv_ok));
        RiderSession.until(screen::isFinishing);
        assertNull(server.ordersOf(1001).get("WM1004"));
        logIn("13800000002");
        OrderReq req = new OrderReq();
        req.setRiderId("1002");
        req.setOrderId("WM1004");
        new OrderDataRepository(app).finishReceiveOrder(req).blockingFirst();
        assertEquals("taken", server.ordersOf(1002).get("WM1004"));
    }

    @Test
    public void aRefusalUsesOneOfTheDaysRefusalsAndWithNoneLeftIsRefused() {
        RefuseOrderActivity screen = refuse("WM1004");
        RiderSession.until(() -> text(screen, R.id.tv_refuse_time).contains("3"));
        ((TextView) screen.findViewById(R.id.et_remark_content)).setText("店里出餐太慢");
        tap(screen.findViewById(R.id.tv_btn_confirm));
        RiderSession.until(screen::isFinishing);
        assertEquals("您已成功拒单", ShadowToast.getTextOfLatestToast());
        assertNull(server.ordersOf(1001).get("WM1004"));

        for (String order : new String[]{"WM1001", "WM1003", "WM1004"}) {
            OrderReq req = new OrderReq();
            req.setRiderId("1001");
            req.setOrderId(order);
            new OrderDataRepository(app).finishReceiveOrder(req).blockingFirst();
        }
        BizDataRepository biz = new BizDataRepository(app);
        biz.updateRefuseOrder(new RefuseReq("1001", "WM1001", "太远")).blockingFirst();
        biz.updateRefuseOrder(new RefuseReq("1001", "WM1003", "太远")).blockingFirst();
        RefuseOrderActivity last = refuse("WM1004");
        ((TextView) last.findViewById(R.id.et_remark_content)).setText("太远");
        tap(last.findViewById(R.id.tv_btn_confirm));
        RiderSession.until(() -> "该骑手拒单次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("taken", server.ordersOf(1001).get("WM1004"));
    }

    @Test
    public void aRefusedOrderHandedToARiderFoundByPhoneIsHisOnceHeAcceptsTheOffer() throws Exception {
        RefuseOrderActivity screen = refuse("WM1004");
        ((TextView) screen.findViewById(R.id.et_search)).setText("13800000002");
        tap(waitFor(screen, "转单"));
        assertTrue(find(dialogRoot(), "李骑手 13800000002") != null);
        tap(inDialog("确定"));
        RiderSession.until(() -> "等待目标骑手接单".equals(ShadowToast.getTextOfLatestToast()));

        logIn("13800000002");
        JSONObject push = new JSONObject().put("senderRiderName", "张骑手").put("orderId", "WM1004").put("sellName", "文三路黄焖鸡米饭")
                .put("sendAddress", "浙江省杭州市西湖区").put("expectedDeliveryTime", "12:30").put("bonus", 2);
        new FriendPushDialog(host, push).show();
        assertTrue(find(dialogRoot(), "你是否接收来自张骑手的订单") != null);
        tap(inDialog("接收"));
        RiderSession.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("taken", server.ordersOf(1002).get("WM1004"));
    }

    @Test
    public void anOvertimeReportCarriesItsReasonTextPhotoAndVoiceNoteToTheStandIn() throws Exception {
        OvertimeReportingActivity.Companion.goToPage(host, "WM1005");
        OvertimeReportingActivity screen = started(OvertimeReportingActivity.class);
        tap(waitFor(screen, "商家出餐慢"));
        ((TextView) screen.findViewById(R.id.et_reporting_content)).setText("商家出餐晚了二十分钟");

        tap(screen.findViewById(R.id.e_co_body_user_takephoto));
        tap(find(shadowOf(app).getLatestPopupWindow().getContentView(), "拍一张"));
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(pick.intent.getComponent() == null ? Activity.class
                : Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        Start.answer(shadowOf(picker).getNextStartedActivityForResult().intent, picker);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RiderSession.until(() -> server.uploads().size() == 1);
        // a photo that fails to upload leaves the list and the loading, and the one that went up stays
        ArrayList<ImageBean> missing = new ArrayList<>(Collections.singletonList(new ImageBean(new File(app.getCacheDir(), "gone.jpg").getPath())));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", missing));
        RiderSession.until(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.e_co_body_user_photolist)).getAdapter().getItemCount());

        tap(screen.findViewById(R.id.iv_user_record));
        View start = ShadowDialog.getLatestDialog().findViewById(R.id.iv_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        Start.recorded(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        start.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        RiderSession.until(() -> server.uploads().size() == 2);
        RiderSession.until(() -> "5’’".equals(text(screen, R.id.tv_record_second)));

        tap(screen.findViewById(R.id.tv_sure));
        tap(inDialog("确定"));
        RiderSession.until(screen::isFinishing);
        OrderReq req = new OrderReq();
        req.setOrderId("WM1005");
        String report = new com.google.gson.Gson().toJson(new OrderDataRepository(app).getOrderDetail(req).blockingFirst().getRiderReportOrder());
        assertTrue(report, report.contains("商家出餐慢") && report.contains("商家出餐晚了二十分钟") && report.contains("\"voicemailDuration\":\"5\""));
        for (String key : server.uploads().keySet()) assertTrue(report + " " + key, report.contains(key));
    }

    @Test
    public void anOverweightRewardIsReportedAndAnUnpaidOneIsConfirmedBeforeTheErrandGoesOn() {
        ErrandsOrderDetailActivity.Companion.goToPage(host, "PT3003");
        ErrandsOrderDetailActivity screen = started(ErrandsOrderDetailActivity.class);
        tap(waitFor(screen, "立即报备"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.ct_buyer_reward_Price)).setText("5");
        tap(dialog.findViewById(R.id.tv_buyer_reward_ok));
        assertEquals("请先报备后再增加超重打赏", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.tv_agree_report));
        tap(dialog.findViewById(R.id.tv_buyer_reward_ok));
        RiderSession.until(() -> find(root(screen), "等待对方支付 ¥5") != null);

        tap(screen.findViewById(R.id.bt_accept_order));
        tap(inDialog("已购买"));
        RiderSession.until(() -> "picked".equals(server.ordersOf(1001).get("PT3003")));
    }

    private RefuseOrderActivity refuse(String orderId) {
        RefuseOrderActivity.Companion.goToPage(host, orderId);
        return started(RefuseOrderActivity.class);
    }

    /** Logs the rider in as the login screen leaves it: the stored token and the rider the app reads. */
    private void logIn(String phone) {
        UserLoginReq req = new UserLoginReq();
        req.setRiderPhone(phone);
        req.setRiderPassWord(MD5Utils.md5("123456"));
        UserLoginResp resp = new BizDataRepository(app).userLogin(req).blockingFirst();
        SPUtil.getInstance().setCache("user_id", resp.getRider().getId());
        SPUtil.getInstance().setCache("user_token", resp.getRider().getToken());
        SPUtil.getInstance().setCache("rider_type", resp.getRider().getRiderType());
        UserInfoManager.Companion.getInstance().setRespLogin(resp);
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View inDialog(String text) {
        RiderSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialogRoot(), text) != null);
        return find(dialogRoot(), text);
    }

    private static View waitFor(Activity activity, String text) {
        RiderSession.until(() -> find(root(activity), text) != null);
        return find(root(activity), text);
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
