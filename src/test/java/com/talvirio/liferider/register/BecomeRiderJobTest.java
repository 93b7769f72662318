/*
 * Drives the rider registration flow end to end under Robolectric: the form screen, the text-entry
 * screen it opens for each row, the photo screen with camera, album and cropper, the region
 * dialog, and finally the review screen, with network calls answered by the StubServer that setUp
 * starts. Helpers open each child screen from the intent the form started for a result, act on it,
 * and hand its result back through returnTo, so each step relies on the one before having
 * returned. After submission the test checks that every photo URL sent names an object the server
 * received, then logs in by code to read the rider's auditing status.
 */
package com.talvirio.liferider.register;

import static com.talvirio.liferider.RiderSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.Start;
import com.talvirio.liferider.commdialog.ChooseAdcodeDialog;
import com.talvirio.liferider.dao.BecomeRiderManager;
import com.talvirio.liferider.data.AppState;
import com.talvirio.liferider.login.data.req.UserLoginCodeReq;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;
import com.talvirio.liferider.register.activity.BecomeRiderActivity;
import com.talvirio.liferider.register.activity.ExamineActivity;
import com.talvirio.liferider.register.activity.IdCardActivity;
import com.talvirio.liferider.register.activity.WriteRegistInfoActivity;
import com.talvirio.liferider.register.data.req.BecomeRiderReq;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A new phone becomes a rider: details, photos shot and picked, region, submission, review; the stand-in holds it all. */
@RunWith(RobolectricTestRunner.class)
public class BecomeRiderJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server session, handing it every permission the app's manifest requests,
        // before any screen is built.
        server = RiderSession.onStandIn(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The manager is a singleton that keeps the form's answers, so it is emptied to keep one
        // test's entries out of the next.
        BecomeRiderManager.Companion.getInstance().clearRiderInfo();
        // Clearing the endpoint makes the wait in photos block until this run's own credentials
        // answer has set it again.
        AppState.getInstance().setAliyunEndPoint(null);
    }

    @Test
    public void aNewPhoneRegistersWithDetailsPhotosAndRegionAndWaitsForReview() {
        BecomeRiderActivity form = Robolectric.buildActivity(BecomeRiderActivity.class).setup().get();
        write(form, R.id.ll_user_name, "张三");
        write(form, R.id.ll_user_phone, "13900000009");
        // Under the mod-11 ID check the 17 digits weigh to 167, and 167 mod 11 = 2, which calls
        // for X, so the final 1 is refused: a toast appears, the entry screen stays open, and
        // returnTo delivers no result.
        WriteRegistInfoActivity id = write(form, R.id.ll_id_number, "110105194912310021");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(id.isFinishing());
        // Typed key by key, the 'a' never reaches the field and the 'x' comes out upper case,
        // leaving the valid number with check character X.
        write(form, R.id.ll_id_number, "1101a0519491231002x");
        assertEquals("11010519491231002X", text(form, R.id.tv_id_number));

        photos(form, R.id.ll_id_card);
        assertEquals("已上传", text(form, R.id.tv_id_card));
        form.findViewById(R.id.ll_vehicle_type).performClick();
        // The vehicle row opens a popup window whose entries are found by their text.
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "电动车");
        photos(form, R.id.ll_travel_licence);
        form.findViewById(R.id.tv_submission).performClick();
        // Submitting without a region is refused with a toast.
        assertEquals("请选择骑手区域！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.ll_vehicle_adress).performClick();
        // The looper is run until the latest dialog is the region chooser; confirming it unchanged
        // takes the region it already has selected.
        await(() -> ShadowDialog.getLatestDialog() instanceof ChooseAdcodeDialog);
        Dialog regions = ShadowDialog.getLatestDialog();
        regions.findViewById(R.id.dialog_adcode_ok).performClick();
        assertEquals("杭州市西湖区", text(form, R.id.tv_vehicle_address));
        form.findViewById(R.id.tv_submission).performClick();
        // Submission works asynchronously; peekNextStartedActivity leaves the intent queued so
        // getNextStartedActivity can build the review screen from it.
        await(() -> ExamineActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Activity review = Robolectric.buildActivity(ExamineActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("张三", text(review, R.id.tv_name));
        assertEquals("13900000009", text(review, R.id.tv_phone_number));

        // The submitted request still sits in the manager and holds the four photo URLs.
        BecomeRiderReq sent = BecomeRiderManager.Companion.getInstance().getRiderInfo();
        Set<String> uploaded = server.uploads().keySet();
        for (String url : Arrays.asList(sent.getAuditingCardPictureA(), sent.getAuditingCardPictureB(),
                sent.getAuditingDrivingLicenseA(), sent.getAuditingDrivingLicenseB())) {
            // The server records uploads by object key, so the base URL and bucket prefix are
            // stripped from each URL before the lookup.
            assertTrue(url, uploaded.contains(url.replace(server.baseUrl() + "rider-oss/", "")));
        }
        BizDataRepository biz = new BizDataRepository(app);
        UserLoginCodeReq login = new UserLoginCodeReq();
        login.setRiderPhone("13900000009");
        // Requesting a code makes the server record it; lastCode reads it back for the login that
        // follows.
        biz.getVerifyCode(login).blockingFirst();
        login.setCode(server.lastCode("13900000009"));
        assertEquals("0", biz.loginByVerifyCode(login).blockingFirst().getAuditingStatus());
    }

    /** Opens the form's row, types the text key by key and saves; the form gets the text back once the screen closes. */
    private static WriteRegistInfoActivity write(BecomeRiderActivity form, int row, String text) {
        form.findViewById(row).performClick();
        // The same intent builds the entry screen and later serves as the request that returnTo
        // answers.
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        WriteRegistInfoActivity screen = Robolectric.buildActivity(WriteRegistInfoActivity.class, request.intent).setup().get();
        // Appending one character at a time gives the field one key's change per edit, as typing
        // does.
        for (char c : text.toCharArray()) ((EditText) screen.findViewById(R.id.et_regist_info)).getText().append(c);
        screen.findViewById(R.id.base_lib_right).performClick();
        returnTo(form, request, screen);
        return screen;
    }

    /** Opens the form's photo row: the front shot with the camera, the back picked from the album, each cropped and uploaded, then saved. */
    private void photos(BecomeRiderActivity form, int row) {
        form.findViewById(row).performClick();
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        IdCardActivity screen = Robolectric.buildActivity(IdCardActivity.class, request.intent).setup().get();
        // Uploads need the endpoint that the screen's credentials answer sets.
        await(() -> AppState.getInstance().getAliyunEndPoint() != null);
        side(screen, R.id.id_card_front, "拍一张", R.id.rl_card_front);
        side(screen, R.id.id_card_back, "相册选择", R.id.rl_card_back);
        screen.findViewById(R.id.base_lib_right).performClick();
        returnTo(form, request, screen);
    }

    /**
     * Fills one side of the photo screen: the side is tapped, the source chosen from the popup,
     * Start.answer supplies the picture for the camera or album intent, the cropper is confirmed,
     * and the looper runs until the side's preview view is visible.
     */
    private void side(IdCardActivity screen, int side, String source, int shown) {
        screen.findViewById(side).performClick();
        click(shadowOf(app).getLatestPopupWindow().getContentView(), source);
        try {
            Start.answer(shadowOf(screen).getNextStartedActivityForResult().intent, screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Answering the picker makes the photo screen start the cropper for a result.
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        click(cropper.getWindow().getDecorView(), "完成");
        returnTo(screen, crop, cropper);
        await(() -> screen.findViewById(shown).getVisibility() == View.VISIBLE);
    }

    /**
     * Delivers a child screen's result only if it finished, then runs the main looper so the
     * caller handles it; an unfinished screen, like the refused ID entry, leaves the caller
     * unanswered.
     */
    private static void returnTo(Activity caller, IntentForResult request, Activity screen) {
        if (screen.isFinishing()) {
            shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View root, String text) {
        // Searches the view tree for a view showing this text; a miss fails with the text as the
        // message.
        View found = find(root, text);
        assertTrue(text, found != null);
        found.performClick();
    }

    /** Runs the main looper until the backend's answer (or the upload's) has arrived. */
    private static void await(BooleanSupplier arrived) {
        // Each round sleeps 25 ms of real time for background work, then advances the main
        // looper's clock by the same amount; at most 200 rounds give about 5 seconds before the
        // final assertion fails.
        for (int i = 0; i < 200 && !arrived.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(arrived.getAsBoolean());
    }
}
