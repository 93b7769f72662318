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
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
 * app's permissions and location is on. It follows each activity the app starts and each dialog it shows, prints each
 * screen it reaches (and each toast) and saves a PNG of each screen under target/start/. It applies the actions of
 * -Dstart.actions in order, each once the screen has stayed the same for a while, and ends when the app waits for the
 * user or exits. The app's preferences are kept in target/start/prefs.ser between runs; -Dstart.fresh starts afresh.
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
    private Object screenKey;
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
            open(app.getPackageManager().getLaunchIntentForPackage(pkg));
            settle();
            String actions = System.getProperty("start.actions", "").trim();
            for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
                act(action.trim());
                settle();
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
            still = follow() ? 0 : still + TICK_MS;
            if (stack.isEmpty()) throw new End("the app has no screen left");
        }
    }

    /** Starts the activities the app asked for and closes those it finished; prints the screen when it changed. */
    private boolean follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("[start] the app hands over to the system: " + next);
                continue;
            }
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                stopped.remove(c);
                c.close();
            }
        }
        if (!stack.isEmpty() && stopped.remove(top())) top().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = dialog();
        List<Object> key = Arrays.asList(stack.isEmpty() ? null : top().get(), dialog);
        if (key.equals(screenKey)) return false;
        screenKey = key;
        if (!stack.isEmpty()) shoot(dialog);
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

    /** The top activity's dialog that shows last, if any. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !stack.isEmpty() && activityOf(d.getContext()) == top().get()) return d;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private String dialogName(Dialog dialog) {
        if (top().get() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top().get()).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f.getClass().getSimpleName();
            }
        }
        return dialog.getClass().getSimpleName();
    }

    /** Prints the screen (activity, dialog, the texts it shows) and saves it as a PNG: the dialog over the dimmed activity. */
    private void shoot(Dialog dialog) throws Exception {
        String name = top().get().getClass().getSimpleName() + (dialog == null ? "" : "+" + dialogName(dialog));
        View decor = top().get().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        View shown = decor;
        if (dialog != null) {
            shown = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            int gravity = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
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
        System.out.println("[start] screen " + shots + ": " + name + " (" + png + ")" + (texts.isEmpty() ? "" : "\n        " + String.join(" | ", texts)));
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** tap:&lt;id name or text&gt;, type:&lt;id name&gt;=&lt;text&gt;, back, wait:&lt;seconds&gt;. */
    private void act(String action) throws Exception {
        System.out.println("[start] > " + action);
        String[] a = action.split(":", 2);
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().get().getWindow().getDecorView();
        switch (a[0]) {
            case "tap":
                View v = find(root, a[1]);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            case "type":
                String[] field = a[1].split("=", 2);
                ((TextView) find(root, field[0])).setText(field[1]);
                break;
            case "back":
                if (dialog != null) dialog.onBackPressed();
                else top().get().onBackPressed();
                break;
            case "wait":
                run((long) (Double.parseDouble(a[1]) * 1000), false);
                break;
            default:
                throw new End("the start stops: unknown action " + action);
        }
    }

    private static View find(View root, String idOrText) {
        View found = findIn(root, idOrText);
        if (found == null) throw new End("the start stops: nothing on the screen is " + idOrText);
        return found;
    }

    private static View findIn(View view, String idOrText) {
        if (!view.isShown()) return null;
        if (idOrText.equals(idName(view)) || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), idOrText);
                if (found != null) return found;
            }
        }
        return null;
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
