/*
 * Logs in through RiderSession, starts a StubServer and publishes a latest version and a minimum
 * version, then opens MainActivity and waits for the update dialog. With minimum 4.0.0 the dialog
 * offers a "later" button that dismisses it. With minimum 4.6.0 that button is hidden, and "update
 * now" starts an ACTION_VIEW intent whose URL ends in the APK download path.
 */
package com.talvirio.liferider.main;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talvirio.liferider.MainActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** MainActivity's version check: a newer release is offered, one below the oldest allowed version is forced. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void aNewerReleaseIsOfferedAndForcedBelowTheMinimum() {
        RiderSession.logIn("13800000001");
        StubServer server = StubServer.start();
        server.publish("4.6.0", "4.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // until keeps polling update() until the dialog shows after the version request answers.
        until(() -> update() != null);
        assertEquals(View.VISIBLE, update().findViewById(R.id.tv_update_later).getVisibility());
        Dialog offered = update();
        offered.findViewById(R.id.tv_update_later).performClick();
        assertFalse(offered.isShowing());

        server.publish("4.6.0", "4.6.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog may still be the latest one, so the wait also requires a dialog other
        // than the one already offered.
        until(() -> update() != null && update() != offered);
        assertEquals(View.GONE, update().findViewById(R.id.tv_update_later).getVisibility());
        update().findViewById(R.id.tv_update_immediately).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("download/liferider.apk"));
    }

    /** The update dialog last shown, if any. */
    private static Dialog update() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An update dialog is recognised by containing tv_update_later. findViewById still finds
        // that view when it is GONE, so the forced dialog matches too.
        return dialog != null && dialog.findViewById(R.id.tv_update_later) != null ? dialog : null;
    }
}
