package com.talvirio.liferider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvirio.liferider.login.activity.LoginPasswordActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.jpush.im.android.api.JMessageClient;
import stubserver.StubServer;

/** A rider's session for the job tests: the stand-in from its seed, location allowed and on, logged in through the password screen. */
public final class RiderSession {
    private RiderSession() {}

    /** The backend stand-in from its seed, with the permissions granted and the GPS on (the app's requests beyond log-in need location). */
    public static StubServer onStandIn(String... permissions) {
        StubServer server = StubServer.start();
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return server;
    }

    public static void logIn(String phone) {
        onStandIn(Manifest.permission.ACCESS_FINE_LOCATION);
        Application app = RuntimeEnvironment.getApplication();
        JMessageClient.logout();
        resetFastClickGuard();
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login_confirm).performClick();
        until(() -> JMessageClient.getMyInfo() != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the home screen the login opens: the tests start their screens themselves
        }
    }

    /** ViewUtils keeps the last accepted tap in a static field that outlives a test: a tap of the previous test must not swallow this one. */
    public static void resetFastClickGuard() {
        try {
            java.lang.reflect.Field last = com.talrera.common.utils.library.ViewUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under view (itself included) that shows the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view on screen (not on a pager's page beside the current one) with the text. */
    public static View findOnScreen(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findOnScreen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper (and its clock) until the condition holds: the stand-in answers on other threads. At most 10 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waited 10 s", condition.getAsBoolean());
    }
}
