/*
 * Drives the password and SMS-code login screens by typing into their views and tapping their
 * buttons, while the StubServer from RiderSession.onStandIn answers the requests. The helpers
 * share one pattern: tap waits a second of both real and looper time, await polls until a toast or
 * a started activity shows up, and next takes the started intent. Results are read from toast
 * text, the next activity's component and extras, SPUtil cache keys and UserInfoManager's login
 * response. setUp clears any stored login, so every test starts logged out.
 */
package com.talvirio.liferider.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.MainActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.dao.UserInfoManager;
import com.talvirio.liferider.login.activity.LoginCodeActivity;
import com.talvirio.liferider.login.activity.LoginPasswordActivity;
import com.talvirio.liferider.register.activity.BecomeRiderActivity;
import com.talvirio.liferider.register.activity.ExamineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Logging in with the password or an SMS code against the backend stand-in, and where each audit status leads. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // onStandIn receives the permissions the app's manifest requests, read through
        // PackageManager with GET_PERMISSIONS, and returns the server that the SMS test later asks
        // for the last code.
        server = RiderSession.onStandIn(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Wipes the stored login, so the cache asserts below see only what this test's login
        // wrote.
        UserInfoManager.Companion.getInstance().clearLoginData();
    }

    @Test
    public void passwordLoginChecksThePhoneThenThePasswordAndOpensTheHome() {
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        // The confirm button starts disabled, and tap() asserts it is enabled, so the text logIn
        // types must enable it before the tap.
        assertFalse(login.findViewById(R.id.tv_login_confirm).isEnabled());
        // A number starting with 2 gets the format toast. A valid number with a wrong password
        // gets the login-error toast instead.
        assertEquals("手机号格式不正确！", logIn(login, "23800000001", "123456"));
        assertEquals("手机号或密码错误", logIn(login, "13800000001", "654321"));
        // No toast follows a good login, so logIn returns null here. await ends because an
        // activity start was queued.
        logIn(login, "13800000001", "123456");

        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // "123456" leads to a pwd_strength extra of 1 on the MainActivity intent.
        assertEquals(1, main.getIntExtra("pwd_strength", -1));
        assertEquals("1", SPUtil.getInstance().getCache("rider_status"));
        assertEquals(1001L, (long) SPUtil.getInstance().getCache("user_id", 0L));
        assertFalse(SPUtil.getInstance().<String>getCache("user_token", "").isEmpty());
        assertEquals("13800000001", UserInfoManager.Companion.getInstance().getRespLogin().getRider().getRiderPhone());
    }

    @Test
    public void riderUnderReviewSeesTheReviewAndOneStillToRegisterTheForm() {
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        logIn(login, "13800000005", "123456");
        // next() consumes each queued intent, so each later next() sees only the start that
        // followed. Account 05 goes to the registration form and account 04 goes to the review
        // screen.
        assertEquals(BecomeRiderActivity.class.getName(), next(login).getComponent().getClassName());
        logIn(login, "13800000004", "123456");
        Intent examine = next(login);
        assertEquals(ExamineActivity.class.getName(), examine.getComponent().getClassName());
        // Building ExamineActivity from the captured intent passes that intent's extras to the
        // screen, including the phone shown in tv_phone_number.
        Activity review = Robolectric.buildActivity(ExamineActivity.class, examine).setup().get();
        assertEquals("13800000004", ((TextView) review.findViewById(R.id.tv_phone_number)).getText().toString());

        // logging out opens the password login alone, the phone filled in
        LoginPasswordActivity.Companion.goToPage(review, true, "13800000004");
        Activity again = Robolectric.buildActivity(LoginPasswordActivity.class, next(review)).setup().get();
        // goToPage with true finishes both the review screen and the earlier login screen.
        assertTrue(review.isFinishing() && login.isFinishing());
        assertEquals("13800000004", text(again, R.id.et_phone));
    }

    @Test
    public void smsLoginAsksForAPhoneSendsTheCodeAndTakesOnlyThatCode() {
        Activity password = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(password, R.id.et_phone, "13800000002");
        password.findViewById(R.id.tv_login_by_verifycode).performClick();
        ActivityController<LoginCodeActivity> screen = Robolectric.buildActivity(LoginCodeActivity.class, next(password)).setup();
        Activity login = screen.get();
        // The phone typed on the password screen reaches the code screen, shown grouped 3-4-4 with
        // spaces.
        assertEquals("138 0000 0002", text(login, R.id.et_phone));

        type(login, R.id.et_phone, "");
        tap(login, R.id.tv_request_verify_code);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "2380000000");
        tap(login, R.id.tv_request_verify_code);
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000002");
        tap(login, R.id.tv_request_verify_code);
        // Sending the code is asynchronous, so the test polls for the success toast instead of
        // checking right away.
        await(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.tv_request_verify_code).isEnabled());

        String code = server.lastCode("13800000002");
        // Builds a wrong code of the same length by swapping the first digit. For example "123456"
        // becomes "923456", and a code starting with 9 gets a leading 0, so the result never
        // equals the real code.
        type(login, R.id.et_password, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        tap(login, R.id.tv_login_confirm);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, code);
        tap(login, R.id.tv_login_confirm);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(1002L, (long) SPUtil.getInstance().getCache("user_id", 0L));
        assertEquals("13800000002", UserInfoManager.Companion.getInstance().getRespLogin().getRider().getRiderPhone());
        screen.destroy();
    }

    /** Types the phone and password and taps 登录; answers the toast shown, if any. */
    private static String logIn(Activity login, String phone, String password) {
        // Counts the toasts before acting, so only a toast raised by this login attempt counts.
        int toasts = ShadowToast.shownToastCount();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login_confirm);
        // peekNextStartedActivity does not consume the intent, so next() can still take it
        // afterwards.
        await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(app()).peekNextStartedActivity() != null);
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /** Taps a second after the last tap: the screens drop taps closer together. */
    private static void tap(Activity activity, int id) {
        // The one-second pause moves both real time and looper time, so the screens' tap spacing
        // sees the gap.
        pause(1000);
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity from) {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // await peeks application-wide, then the activity's own shadow hands over and consumes its
        // queued intent.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the backend's answer has arrived. */
    private static void await(BooleanSupplier arrived) {
        // 200 rounds of 25 ms give up to 5 seconds before the final assert fails.
        for (int i = 0; i < 200 && !arrived.getAsBoolean(); i++) {
            pause(25);
        }
        assertTrue(arrived.getAsBoolean());
    }

    private static void pause(long ms) {
        try {
            // Sleeping real time lets background request threads progress. Advancing the main
            // looper by the same amount then runs whatever they posted, along with any timers due.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
