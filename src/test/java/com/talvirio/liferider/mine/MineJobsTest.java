/*
 * Drives the Mine tab's account screens in Robolectric against a StubServer backend. Each test
 * walks one whole job and first makes a mistake that the screen must catch. setUp starts the
 * server through RiderSession.onStandIn, passing location, camera and storage permissions, and
 * every test logs in through logIn before it builds any screen. The helpers share one pattern:
 * type sets a field, tap and click assert the view is enabled, click it and drain the main looper,
 * and next waits for the next started activity, consumes it and checks its class. Results are read
 * both from the UI (toasts, dialogs, extras) and from the server through BizDataRepository.
 */
package com.talvirio.liferider.mine;

import static com.talvirio.liferider.RiderSession.find;
import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrera.common.utils.library.MD5Utils;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.CommonWebviewActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.RiderApplication;
import com.talvirio.liferider.commdialog.ChangePasswordDialog;
import com.talvirio.liferider.dao.UserInfoManager;
import com.talvirio.liferider.data.AppState;
import com.talvirio.liferider.login.activity.LoginPasswordActivity;
import com.talvirio.liferider.login.data.req.UserLoginReq;
import com.talvirio.liferider.login.data.resp.UserLoginResp;
import com.talvirio.liferider.mine.activity.AlreadyCompleteActivity;
import com.talvirio.liferider.mine.activity.ApplyDeleteAccountActivity;
import com.talvirio.liferider.mine.activity.ApplyDeleteAccountConfirmActivity;
import com.talvirio.liferider.mine.activity.ApplyDeleteAccountResultActivity;
import com.talvirio.liferider.mine.activity.ChangePasswordByCodeActivity;
import com.talvirio.liferider.mine.activity.PhonePasswordActivity;
import com.talvirio.liferider.mine.activity.SettingUpdatePwdActivity;
import com.talvirio.liferider.mine.activity.UserInfoActivity;
import com.talvirio.liferider.mine.activity.UserSettingActivity;
import com.talvirio.liferider.mine.activity.WorkStatusActivity;
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo;
import com.talvirio.liferider.mine.data.req.OrderReq;
import com.talvirio.liferider.mine.data.req.RiderInfoReq;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** The Mine tab's screens driven against the backend stand-in, each job with a mistake the code checks. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private BizDataRepository biz;

    @Before
    public void setUp() {
        // The returned StubServer is kept so tests can read the SMS codes and the uploads it
        // recorded.
        server = RiderSession.onStandIn(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Makes getExternalStoragePublicDirectory resolve under the external storage root for this
        // run.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // This one repository serves logIn, workStatus and the server-side checks in every test.
        biz = new BizDataRepository(app);
    }

    @Test
    public void thePasswordChangesByTheOldOneOrBySmsCodeAndTheNewOneLogsIn() {
        logIn("13800000001", "123456");
        SettingUpdatePwdActivity pwd = Robolectric.buildActivity(SettingUpdatePwdActivity.class).setup().get();
        // The old password is wrong on purpose: the real one is the logIn password, so the first
        // request must fail on the server.
        type(pwd, R.id.et_old_pwd, "654321");
        type(pwd, R.id.et_new_pwd, "abc12345");
        // With the confirmation still empty the confirm button stays disabled; click would fail
        // its isEnabled assertion if it were tapped now.
        assertFalse(pwd.findViewById(R.id.tv_confirm).isEnabled());
        // "abc12345" lights the second strength bar but not the third; byCode's "Abc12345!"
        // reaches the third.
        assertTrue(pwd.findViewById(R.id.pwd_strength_2).isSelected() && !pwd.findViewById(R.id.pwd_strength_3).isSelected());
        // The confirmation is one digit off, so the screen rejects it locally with the
        // "两遍新密码请输入一致" toast before any request is sent.
        type(pwd, R.id.et_new_pwd_confirm, "abc12346");
        tap(pwd, R.id.tv_confirm);
        assertEquals("两遍新密码请输入一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_new_pwd_confirm, "abc12345");
        tap(pwd, R.id.tv_confirm);
        // The server's rejection of the old password comes back asynchronously, so until polls for
        // the error toast.
        until(() -> "更新密码失败:原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pwd, R.id.et_old_pwd, "123456");
        tap(pwd, R.id.tv_confirm);
        // The screen finishes itself on success; only then is the success toast checked.
        until(pwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the server stored it; blockingFirst would throw
        // if the login failed.
        logIn("13800000001", "abc12345");

        // forgot the old one: the SMS code
        pwd = Robolectric.buildActivity(SettingUpdatePwdActivity.class).setup().get();
        tap(pwd, R.id.tv_phone_password);
        // The dialog's confirm button ("确定") leads to the SMS-code screen.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent next = shadowOf(pwd).getNextStartedActivity();
        assertEquals(PhonePasswordActivity.class.getName(), next.getComponent().getClassName());
        PhonePasswordActivity phone = Robolectric.buildActivity(PhonePasswordActivity.class, next).setup().get();
        // Setting up the SMS screen makes the server record a code for this phone, which the test
        // waits for.
        until(() -> server.lastCode("13800000001") != null);
        String code = server.lastCode("13800000001");
        // This always types a wrong code: "111111" if the real one is "000000", otherwise
        // "000000", so the two can never match.
        type(phone, R.id.et_sendcode, code.equals("000000") ? "111111" : "000000");
        ChangePasswordByCodeActivity change = byCode(phone);
        // A wrong code brings up ChangePasswordDialog on the change screen and leaves that screen
        // open.
        until(() -> ShadowDialog.getLatestDialog() instanceof ChangePasswordDialog);
        assertFalse(change.isFinishing());

        // A fresh screen from the same intent asks for another code; waiting until it differs from
        // the first keeps the stale code from being typed.
        phone = Robolectric.buildActivity(PhonePasswordActivity.class, next).setup().get();
        until(() -> !code.equals(server.lastCode("13800000001")) && server.lastCode("13800000001") != null);
        type(phone, R.id.et_sendcode, server.lastCode("13800000001"));
        ChangePasswordByCodeActivity changed = byCode(phone);
        // This success toast reads differently from the old-password path's, so it cannot be a
        // leftover; the screen must also finish.
        until(() -> changed.isFinishing() && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The password that byCode set must now log in.
        logIn("13800000001", "Abc12345!");
    }

    @Test
    public void aNewHeadPhotoFromTheAlbumIsCroppedUploadedAndStored() throws Exception {
        logIn("13800000001", "123456");
        // The account info comes from the server and is handed to the profile screen as its
        // parcelable extra.
        RiderAccountInfo info = biz.getUserCenter(new RiderInfoReq(1001)).blockingFirst().getRiderAccountInfo();
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.KEY_RIDER_INFO, info);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals("张骑手", ((TextView) activity.findViewById(R.id.msiv_user_name).findViewById(R.id.tv_right)).getText().toString());
        tap(activity, R.id.civ_user_avatar);
        // The photo-source chooser is a window of its own, so the newest window view is searched
        // for the album option ("相册选择").
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        click(find(windows.get(windows.size() - 1), "相册选择"));

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album is requested with ACTION_PICK, for a result.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // A real 400x300 JPEG is written to the cache, so the cropper gets a decodable image at
        // the returned file URI.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF4A90D9);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Receiving the picked image makes the screen start the cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // UCrop's finish button ("完成") sets the cropper's result code and intent, which are fed
        // back to the profile screen as its returned result.
        click(find(cropper.getWindow().getDecorView(), "完成"));
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload and the profile update run asynchronously; the success toast marks their end.
        until(() -> "上传头像成功！".equals(ShadowToast.getTextOfLatestToast()));
        String head = biz.getUserCenter(new RiderInfoReq(1001)).blockingFirst().getRiderAccountInfo().getRiderHead();
        String key = server.uploads().keySet().iterator().next();
        // The stored head must be the server base URL, then "rider-oss/", then the key under which
        // the server stored the upload.
        assertEquals(server.baseUrl() + "rider-oss/" + key, head);
    }

    @Test
    public void accountDeletionFilesARequestWithTheSmsCodeThenShowsItsStatus() {
        logIn("13800000003", "123456");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        tap(settings, R.id.deleteAccountItem);
        Intent apply = next(settings, ApplyDeleteAccountActivity.class);
        ApplyDeleteAccountActivity first = Robolectric.buildActivity(ApplyDeleteAccountActivity.class, apply).setup().get();
        // The first screen only explains the deletion; its confirm button leads to the code
        // screen.
        tap(first, R.id.confirmTV);
        Intent confirm = next(first, ApplyDeleteAccountConfirmActivity.class);
        ApplyDeleteAccountConfirmActivity second = Robolectric.buildActivity(ApplyDeleteAccountConfirmActivity.class, confirm).setup().get();
        // Opening the confirm screen sends an SMS code, which the server records for this phone.
        until(() -> server.lastCode("13800000003") != null);
        String code = server.lastCode("13800000003");
        // The same wrong-code choice as in the password test: "111111" when the real code is
        // "000000", otherwise "000000".
        type(second, R.id.codeET, code.equals("000000") ? "111111" : "000000");
        tap(second, R.id.confirmTV);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(second, R.id.codeET, code);
        tap(second, R.id.confirmTV);
        // The right code brings up a final confirmation fragment tagged "delete", which is added
        // asynchronously.
        until(() -> second.getSupportFragmentManager().findFragmentByTag("delete") != null);
        click(second.getSupportFragmentManager().findFragmentByTag("delete").requireView().findViewById(R.id.confirmBtn));
        // The result screen is told the request succeeded.
        assertTrue(next(second, ApplyDeleteAccountResultActivity.class).getBooleanExtra(ApplyDeleteAccountResultActivity.KEY_SUCCESS, false));

        // Tapping the same settings item again now goes straight to the result screen, because the
        // server holds this rider's request.
        tap(settings, R.id.deleteAccountItem);
        Intent status = next(settings, ApplyDeleteAccountResultActivity.class);
        assertTrue(status.getBooleanExtra(ApplyDeleteAccountResultActivity.KEY_SUCCESS, false));
        ApplyDeleteAccountResultActivity result = Robolectric.buildActivity(ApplyDeleteAccountResultActivity.class, status).setup().get();
        // The title states that the application has been submitted.
        assertEquals("您的申请已经提交", ((TextView) result.findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void theWorkStatusSwitchesWithThePushAliasAndTheTrack() throws InterruptedException {
        logIn("13800000001", "123456");
        // A bare set-up Activity is enough to call goToPage from; the intent it starts is used to
        // build the real status screen.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        WorkStatusActivity.Companion.goToPage(mine, "0");
        WorkStatusActivity status = Robolectric.buildActivity(WorkStatusActivity.class, next(mine, WorkStatusActivity.class)).setup().get();
        SharedPreferences push = app.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // The push alias is already stored in the "jpush" preferences once the status screen is
        // up.
        assertEquals("330106", push.getString("alias", null));
        RiderApplication rider = (RiderApplication) app;

        // Going off duty stops push delivery, and the server then records status "1".
        tap(status, R.id.cb_outwork);
        until(() -> push.getBoolean("stopped", false));
        assertEquals("1", workStatus());
        Thread.sleep(1000); // a second tap within a second is taken for a double click
        tap(status, R.id.cb_gowork);
        // Back on duty, push resumes and location tracing starts; both must hold before status "0"
        // is checked.
        until(() -> !push.getBoolean("stopped", true) && rider.isTraceStarted());
        assertEquals("0", workStatus());
        Thread.sleep(1000);
        // Busy also stops push, records status "3" and relabels its own box as resting ("休息中").
        tap(status, R.id.cb_busy);
        until(() -> push.getBoolean("stopped", false));
        assertEquals("3", workStatus());
        assertEquals("休息中", ((CheckBox) status.findViewById(R.id.cb_busy)).getText().toString());
    }

    /**
     * Reads the rider's status as the server now holds it, so each check sees the server's state
     * rather than the screen's.
     */
    private String workStatus() {
        return biz.getUserCenter(new RiderInfoReq(1001)).blockingFirst().getRiderAccountInfo().getStatus();
    }

    @Test
    public void settingsCheckTheVersionSwitchTheVoiceUploadTheLogOpenTheRulesAndLogOutOffDutyOnly() {
        logIn("13800000001", "123456");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The server reports no newer version, which the screen shows as the "不需要升级" toast.
        tap(settings, R.id.msiv_version_info);
        until(() -> "不需要升级".equals(ShadowToast.getTextOfLatestToast()));
        // The broadcast switch holds 0 or 1 and one tap flips it: for example, 0 becomes 1 - 0 =
        // 1.
        int voice = AppState.getInstance().getAutoStatus();
        tap(settings, R.id.sb_broadcast);
        assertEquals(1 - voice, AppState.getInstance().getAutoStatus());
        // The log upload is tapped only after the app has fetched its upload domain, which arrives
        // asynchronously.
        until(() -> AppState.getInstance().getAliyunDomain() != null);
        tap(settings, R.id.upload_log);
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The log file is the one upload the server received.
        assertEquals(1, server.uploads().size());
        tap(settings, R.id.privacyItem);
        // The privacy item opens the in-app web view on the rule list page under the server's base
        // URL.
        assertEquals(server.baseUrl() + "lifeplus_active/#/ruleList?client=rider",
                next(settings, CommonWebviewActivity.class).getStringExtra(CommonWebviewActivity.KEY_URL));

        RiderApplication.Companion.setWorkerStatus("0"); // as the Mine tab leaves it for a rider on duty
        tap(settings, R.id.tv_exit);
        // While the status is "0", logout is refused with the "请先下班" toast.
        assertEquals("请先下班", ShadowToast.getTextOfLatestToast());
        RiderApplication.Companion.setWorkerStatus("1");
        // The agreement flag is set before logout so the checks can show that logout clears the
        // token but keeps this flag.
        SPUtil.getInstance().setCache("agreement", 1);
        tap(settings, R.id.tv_exit);
        // A successful logout opens the password login screen.
        next(settings, LoginPasswordActivity.class);
        assertEquals("", SPUtil.getInstance().getCache("user_token", ""));
        assertEquals(1, (int) SPUtil.getInstance().getCache("agreement", 0));
    }

    @Test
    public void todaysFinishedOrdersShowUnderTheirHeader() {
        logIn("13800000001", "123456");
        OrderReq order = new OrderReq();
        order.setRiderId("1001");
        order.setOrderId("WM1001");
        OrderDataRepository orders = new OrderDataRepository(app);
        // Takes order WM1001 through accept, arrival at the shop, pickup and delivery on the
        // server, so it counts among today's finished orders.
        orders.finishReceiveOrder(order).blockingFirst();
        orders.riderArriveShop(order).blockingFirst();
        orders.riderFinishPick(order).blockingFirst();
        orders.riderFinishSend(order).blockingFirst();
        AlreadyCompleteActivity today = Robolectric.buildActivity(AlreadyCompleteActivity.class).setup().get();
        // The list loads asynchronously; each row shows the order number after the "订单编号：" prefix.
        until(() -> find(today.getWindow().getDecorView(), "订单编号：WM1001") != null);
        int count = biz.getUserCenter(new RiderInfoReq(1001)).blockingFirst().getRiderOrderinfo().getOrderCount();
        // The header repeats the finished count from the user center: for example, 5 shows as
        // "完成订单(5单)".
        assertNotNull(find(today.getWindow().getDecorView(), "完成订单(" + count + "单)"));
    }

    /**
     * Taps the SMS screen's confirm, opens the change screen it starts, enters "Abc12345!" twice
     * and submits. The caller checks the outcome, which depends on the code it typed beforehand.
     */
    private ChangePasswordByCodeActivity byCode(PhonePasswordActivity phone) {
        tap(phone, R.id.tv_confirm);
        ChangePasswordByCodeActivity change = Robolectric.buildActivity(ChangePasswordByCodeActivity.class,
                next(phone, ChangePasswordByCodeActivity.class)).setup().get();
        type(change, R.id.et_new_pwd, "Abc12345!");
        type(change, R.id.et_new_pwd_confirm, "Abc12345!");
        // This password reaches the third strength bar.
        assertTrue(change.findViewById(R.id.pwd_strength_3).isSelected());
        tap(change, R.id.tv_confirm);
        return change;
    }

    /** Logs in as the password screen stores it: the token and the rider. */
    private void logIn(String phone, String password) {
        UserLoginReq req = new UserLoginReq();
        req.setRiderPhone(phone);
        // The password travels as its MD5 hash. The token goes under the same cache key that
        // logout empties, and the whole response goes to UserInfoManager.
        req.setRiderPassWord(MD5Utils.md5(password));
        UserLoginResp resp = biz.userLogin(req).blockingFirst();
        SPUtil.getInstance().setCache("user_token", resp.getRider().getToken());
        UserInfoManager.Companion.getInstance().setRespLogin(resp);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // The start may come from a posted or asynchronous step, so this waits first; peek leaves
        // the intent queued until the next line takes it.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text directly, so text watchers run without any key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Clicking a disabled view fails here, which is how the tests check whether a button is
        // enabled.
        assertTrue(view.isEnabled());
        view.performClick();
        // Runs the work that the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
