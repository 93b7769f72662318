package com.talvirio.liferider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/**
 * The README's start (not a test: surefire runs it only when named, mvn -q test -Dtest=Start). It starts the backend
 * stand-in, then the app from its launcher with the manifest's application, as on a device where the user allowed the
 * app's permissions and location is on. It follows each activity the app starts and each dialog and pop-up it shows, prints each
 * screen it reaches (and each toast) and saves a PNG of each screen under target/start/. It applies the actions of
 * -Dstart.actions in order, each once the screen has stayed the same for a while, and ends when the app waits for the
 * user or exits. The app's preferences are kept in target/start/prefs.ser between runs; -Dstart.fresh starts afresh.
 * -Dstart.activity=.ui.activity.LoginActivity starts that screen instead of the launcher (the older version's screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static final File DIR = new File("target/start"), PREFS = new File(DIR, "prefs.ser");
    private static final long TICK_MS = 100, SETTLE_MS = 5000;

    /** Ends the start: System.exit throws it while the start runs, so that the app's exit ends the start, not the JVM. */
    static class End extends SecurityException {
        End(String how) {
            super(how);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Set<ActivityController<?>> stopped = new HashSet<>();
    /** Each activity started for a result, with the one that waits for it; the system's last such request (camera, album). */
    private final Map<ActivityController<?>, Activity> callers = new HashMap<>();
    private Intent system;
    private Activity systemCaller;
    private Object screenKey;
    private List<String> shownTexts;
    private Bitmap frame;
    private int shots, toasts;

    @Test
    public void run() throws Exception {
        StubServer.start();
        String pkg = app.getPackageName();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // as on a device, the public folders (Pictures, ...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        DIR.mkdirs();
        for (File f : DIR.listFiles((d, n) -> n.endsWith(".png"))) f.delete();
        if (Boolean.getBoolean("start.fresh")) PREFS.delete();
        else if (PREFS.exists()) restorePrefs();
        System.out.println("[start] " + (PREFS.exists() ? "the app starts again" : "a fresh install starts") + "; backend " + StubServer.start().baseUrl());

        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkPermission(Permission perm, Object context) {}

            @Override
            public void checkExit(int status) {
                throw new End("the app exits with status " + status);
            }
        });
        try {
            String first = System.getProperty("start.activity");
            open(first == null ? app.getPackageManager().getLaunchIntentForPackage(pkg) : new Intent().setClassName(pkg, pkg + first));
            settle();
            String actions = System.getProperty("start.actions", "").trim();
            for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
                act(action.trim());
                settle();
                if (!action.trim().startsWith("type:")) shootIfChanged();
            }
            System.out.println("[start] the app waits for the user");
        } catch (RuntimeException e) {
            Throwable end = e;
            while (end != null && !(end instanceof End)) end = end.getCause();
            if (end == null) throw e;
            System.out.println("[start] " + end.getMessage());
        } finally {
            System.setSecurityManager(null);
            savePrefs();
        }
    }

    /** Runs the app until its screen has stayed the same for SETTLE_MS (or for the given time). */
    private void settle() throws Exception {
        run(SETTLE_MS, true);
    }

    private void run(long ms, boolean untilSettled) throws Exception {
        long still = 0;
        for (long t = 0; untilSettled ? still < ms : t < ms; t += TICK_MS) {
            Thread.sleep(TICK_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
            drawFrame();
            still = follow() ? 0 : still + TICK_MS;
            if (stack.isEmpty()) throw new End("the app has no screen left");
        }
    }

    /** Draws the top screen as a device does each frame, so that what animates as it draws (a pager's scroll) moves on. */
    private void drawFrame() {
        if (stack.isEmpty()) return;
        View decor = top().get().getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight())
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(frame));
    }

    /** Starts the activities the app asked for and closes those it finished; prints the screen when it changed. */
    private boolean follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult started = shadowOf(top().get()).getNextStartedActivityForResult();
            boolean forResult = started != null && started.intent == next && started.requestCode >= 0;
            if (next.getComponent() == null) {
                System.out.println("[start] the app hands over to the system: " + next);
                if (forResult) {
                    system = next;
                    systemCaller = top().get();
                }
                continue;
            }
            Activity caller = top().get();
            open(next);
            if (forResult) callers.put(top(), caller);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                stopped.remove(c);
                Activity caller = callers.remove(c);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                c.close();
            }
        }
        if (!stack.isEmpty() && stopped.remove(top())) top().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
        }
        View overlay = overlay();
        List<Object> key = Arrays.asList(stack.isEmpty() ? null : top().get(), overlay);
        if (key.equals(screenKey)) return false;
        screenKey = key;
        if (!stack.isEmpty()) shoot(overlay);
        return true;
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            top().pause().stop();
            stopped.add(top());
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private ActivityController<?> top() {
        return stack.get(stack.size() - 1);
    }

    /** The window that shows last over the top activity (a dialog's or a pop-up's), if any. */
    private View overlay() {
        if (stack.isEmpty()) return null;
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v != top().get().getWindow().getDecorView() && v.isShown() && activityOf(v.getContext()) == top().get()) return v;
        }
        return null;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == window) return d;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private String overlayName(View overlay) {
        Dialog dialog = dialogOf(overlay);
        if (dialog == null) return "PopupWindow";
        if (top().get() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top().get()).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f.getClass().getSimpleName();
            }
        }
        return dialog.getClass().getSimpleName();
    }

    /** Prints the screen (activity, dialog or pop-up, the texts it shows) and saves it as a PNG: the dialog over the dimmed activity. */
    private void shoot(View overlay) throws Exception {
        String name = top().get().getClass().getSimpleName() + (overlay == null ? "" : "+" + overlayName(overlay));
        View decor = top().get().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        View shown = decor;
        if (overlay != null) {
            shown = overlay;
            canvas.drawColor(0x99000000);
            int gravity = ((WindowManager.LayoutParams) overlay.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int free = bmp.getHeight() - shown.getHeight();
            canvas.translate((bmp.getWidth() - shown.getWidth()) / 2f, gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM ? free : free / 2f);
            shown.draw(canvas);
        }
        File png = new File(DIR, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(shown, texts);
        shownTexts = texts;
        System.out.println("[start] screen " + shots + ": " + name + " (" + png + ")" + (texts.isEmpty() ? "" : "\n        " + String.join(" | ", texts)));
    }

    /** Prints the screen again when an action changed what it shows (a tab, a list) without another activity or window. */
    private void shootIfChanged() throws Exception {
        if (stack.isEmpty()) return;
        View overlay = overlay();
        List<String> texts = new ArrayList<>();
        texts(overlay != null ? overlay : top().get().getWindow().getDecorView(), texts);
        if (!texts.equals(shownTexts)) shoot(overlay);
    }

    private static void texts(View view, List<String> out) {
        if (!onScreen(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * tap:&lt;id name or text&gt;, type:&lt;id name&gt;=&lt;text&gt;, code:&lt;id name&gt;=&lt;phone&gt; (types the SMS code the stand-in
     * last sent to the phone), photo (the camera or album the app opened answers with a picture), hold:&lt;id name or
     * text&gt;=&lt;seconds&gt; (a finger held down on it; a recorder the app started meanwhile leaves a sound file), back,
     * wait:&lt;seconds&gt;.
     */
    private void act(String action) throws Exception {
        System.out.println("[start] > " + action);
        String[] a = action.split(":", 2);
        View overlay = overlay();
        View root = overlay != null ? overlay : top().get().getWindow().getDecorView();
        switch (a[0]) {
            case "tap":
                View v = find(root, a[1]);
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                if (v.getParent() instanceof AdapterView) {  // a row of a list (an AlertDialog's items)
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int at = list.getPositionForView(v);
                    list.performItemClick(v, at, list.getItemIdAtPosition(at));
                } else if (v.isEnabled()) v.performClick();
                else System.out.println("[start] " + a[1] + " is disabled");
                break;
            case "type":
                String[] field = a[1].split("=", 2);
                ((TextView) find(root, field[0])).setText(field[1]);
                break;
            case "code":
                String[] to = a[1].split("=", 2);
                ((TextView) find(root, to[0])).setText(StubServer.start().lastCode(to[1]));
                break;
            case "photo":
                if (system == null) throw new End("the start stops: no camera or album is open");
                answer(system, systemCaller);
                system = null;
                break;
            case "hold":
                String[] held = a[1].split("=", 2);
                View target = find(root, held[0]);
                target.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
                Dialog holder = dialogOf(root);
                recorded(holder != null ? holder : top().get());
                run((long) (Double.parseDouble(held[1]) * 1000), false);
                target.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
                break;
            case "back":
                if (overlay == null) top().get().onBackPressed();
                else if (dialogOf(overlay) != null) dialogOf(overlay).onBackPressed();
                else for (int act : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) overlay.dispatchKeyEvent(new KeyEvent(act, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                run((long) (Double.parseDouble(a[1]) * 1000), false);
                break;
            default:
                throw new End("the start stops: unknown action " + action);
        }
    }

    /** As the device's camera or album does: a picture into the camera's EXTRA_OUTPUT, or the picked picture's Uri. */
    public static void answer(Intent request, Activity caller) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF4A90D9);
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = null;
        if (out == null) {
            File picked = new File(caller.getExternalCacheDir(), "picked-" + System.nanoTime() + ".jpg");
            out = Uri.fromFile(picked);
            data = new Intent().setData(out);
        }
        try (OutputStream stream = caller.getContentResolver().openOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** As a device's recorder does: the MediaRecorder the owner holds leaves a few silent AAC frames in its output file. */
    public static void recorded(Object owner) throws Exception {
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC, 0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
        for (java.lang.reflect.Field f : owner.getClass().getDeclaredFields()) {
            if (f.getType() != MediaRecorder.class) continue;
            f.setAccessible(true);
            if (f.get(owner) == null) continue;
            try (OutputStream out = new FileOutputStream(shadowOf((MediaRecorder) f.get(owner)).getOutputPath())) {
                for (int i = 0; i < 40; i++) out.write(frame);
            }
        }
    }

    private static View find(View root, String idOrText) {
        View found = findIn(root, idOrText);
        if (found == null) throw new End("the start stops: nothing on the screen is " + idOrText);
        return found;
    }

    private static View findIn(View view, String idOrText) {
        if (!onScreen(view)) return null;
        if (idOrText.equals(idName(view)) || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), idOrText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown and within its window: not on a pager's page beside the current one. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Each preferences file of the app, as the device keeps it. */
    private void savePrefs() throws Exception {
        QueuedWork.waitToFinish();
        HashMap<String, HashMap<String, Object>> all = new HashMap<>();
        File[] files = new File(app.getDataDir(), "shared_prefs").listFiles((d, n) -> n.endsWith(".xml"));
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName().replaceFirst("\\.xml$", "");
            all.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PREFS))) {
            out.writeObject(all);
        }
    }

    @SuppressWarnings("unchecked")
    private void restorePrefs() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PREFS))) {
            for (Map.Entry<String, HashMap<String, Object>> file : ((HashMap<String, HashMap<String, Object>>) in.readObject()).entrySet()) {
                SharedPreferences.Editor editor = app.getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit().clear();
                for (Map.Entry<String, Object> e : file.getValue().entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                    else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                    else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                    else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                    else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
                    else editor.putString(e.getKey(), (String) v);
                }
                editor.commit();
            }
        }
    }
}
