/*
 * Launches LoadingActivity and drives its agreement dialog and countdown. RxJava's computation
 * scheduler is replaced with a TestScheduler, so the countdown moves only when countDown advances
 * it 3 seconds; tearDown restores the default scheduler. Dialog buttons are found by their visible
 * text through RiderSession.find, and every tap idles the main looper so the click's effects land
 * before the asserts.
 */
package com.talvirio.liferider.login;

import static com.talvirio.liferider.RiderSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrera.common.net.library.HttpJSONResult;
import com.talrera.common.net.library.HttpResultFunc;
import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.broadcastreceiver.HttpInfoReceiver;
import com.talvirio.liferider.login.activity.LoadingActivity;
import com.talvirio.liferider.login.activity.LoginPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The launcher: the agreement on the first start only, the countdown to the password login, declining twice exits. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // Every request for a computation scheduler returns this one clock, so advanceTimeBy
        // drives each timer created on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // one receiver per process: each test's application is a new process
        Field receiver = HttpInfoReceiver.class.getDeclaredField("httpInfoReceiver");
        // The field is private and static: setAccessible allows the write, and the null target
        // selects the static field.
        receiver.setAccessible(true);
        receiver.set(null, null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theAgreementShowsOnceThenTheCountdownOpensThePasswordLogin() {
        LoadingActivity first = launch();
        tap(dialog(), "同意");
        // Agreeing stores 1. The second launch reads it, and assertNull shows no dialog appears.
        assertEquals(1, (int) SPUtil.getInstance().getCache("agreement", 0));
        countDown(first);

        LoadingActivity second = launch();
        assertNull(dialog());
        countDown(second);
    }

    @Test
    public void decliningTwiceExits() {
        LoadingActivity activity = launch();
        tap(dialog(), "不同意");
        // Every permission check is allowed, so installing the manager blocks nothing else.
        // System.exit is turned into a SecurityException carrying the status, so the exit surfaces
        // in the test instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The message "exit 0" proves the second decline called exit with status 0.
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> tap(dialog(), "仍不同意")).getMessage());
        } finally {
            // Removed in finally, so later code runs without the manager even if the assert fails.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) SPUtil.getInstance().getCache("agreement", 0));
    }

    @Test
    public void aRejectedTokenClearsTheLogin() {
        launch();
        SPUtil.getInstance().setCache("rider_status", "1");
        SPUtil.getInstance().setCache("userinfo", "{\"riderPhone\":\"13800000001\"}");
        // Gson fills the raw HttpJSONResult with info 401 and the expired-login message.
        HttpJSONResult<String> rejected = new Gson().fromJson("{\"info\":401,\"msg\":\"登录已失效，请重新登录\"}", HttpJSONResult.class);
        // apply throws on this result. Clearing the stored login is posted to the main looper, so
        // the looper is idled before the keys are checked.
        assertThrows(RuntimeException.class, () -> new HttpResultFunc<>(RuntimeEnvironment.getApplication(), "").apply(rejected));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtil.getInstance().getCache("rider_status"));
        assertEquals("", SPUtil.getInstance().getCache("userinfo"));
    }

    private static LoadingActivity launch() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void countDown(LoadingActivity activity) {
        // Three seconds of TestScheduler time finish the countdown. Idling then runs the
        // navigation it posted.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog already dismissed, and that one counts as none.
        return latest != null && latest.isShowing() ? latest : null;
    }

    private static void tap(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
