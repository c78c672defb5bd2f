package launcher.oolauncher.androidolauncher.device;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

/**
 * Device stand-in (not a test, not project code): "starts" the app under Robolectric like a phone would.
 * Run: mvn -B -Pdevice test [-Ddevice.activity=.SomeActivity] [-Ddevice.qualifiers=w411dp-h891dp-xhdpi]
 *      [-Ddevice.actions="tap:Phone;longpress:#workspace;swipe:300,400,40,400;drag:60,100,200,300;key:MENU;wait:500;follow;back"]
 * The phone boots with its ordinary apps ({@link DeviceApplication}); the runner picks the manifest's HOME (else LAUNCHER)
 * activity, runs the actions one by one as a user would (tap or long-press a view found by its text or
 * #id, swipe with touch events, drag (hold past the long-press time, move, lift), press a key, wait, follow the last activity the app started, back to the one before), prints the
 * visible texts after each step (running the services the app started) and writes target/device/screen.png (and screen-N.png for "shot").
 */
@RunWith(DeviceRunner.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class, shadows = DeviceSearchManager.class)
public class DeviceRunner {

    /** Robolectric's runner, with the screen of -Ddevice.qualifiers set before the app's process starts. */
    public static class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass, defaultInjector().bind(org.robolectric.pluginapi.config.GlobalConfigProvider.class,
                    new Screen()).build());
        }
    }

    /** The phone's screen (-Ddevice.qualifiers), as the configuration the app's process starts with. */
    public static class Screen implements org.robolectric.pluginapi.config.GlobalConfigProvider {
        @Override
        public Config get() {
            return new Config.Builder().setQualifiers(System.getProperty("device.qualifiers", "")).build();
        }
    }

    private Activity activity;
    /** The activities started so far, the shown one last (BACK returns to the one before). */
    private final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> shown = new java.util.ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        // a phone's window is in touch mode once a finger touched it; events given straight to the views don't switch it
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("device.activity", "");
        if (name.isEmpty()) {
            name = find(pkg, Intent.CATEGORY_HOME);
            if (name == null) {
                name = find(pkg, Intent.CATEGORY_LAUNCHER);
            }
            if (name == null) {
                // no home activity in the build yet: the first enabled activity of the manifest
                for (android.content.pm.ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(pkg, android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                    if (name == null && a.enabled) {
                        name = a.name;
                    }
                }
            }
        } else if (name.startsWith(".")) {
            name = pkg + name;
        }
        if (name == null) {
            throw new IllegalStateException("no HOME or LAUNCHER activity in the manifest");
        }
        System.out.println("device: starting " + name + " on SDK " + android.os.Build.VERSION.SDK_INT
                + " [" + RuntimeEnvironment.getQualifiers() + "]");
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(pkg, name);
        if (name.equals(find(pkg, Intent.CATEGORY_HOME))) {
            intent.addCategory(Intent.CATEGORY_HOME);
        }
        PicksConfigServer.start();
        DevicePhone.boot(RuntimeEnvironment.getApplication());
        LauncherServer.start(RuntimeEnvironment.getApplication());
        launch(intent);
        String actions = System.getProperty("device.actions", "");
        int shot = 0;
        for (String action : actions.split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("device: > " + action);
            String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
            if (action.startsWith("tap:")) {
                View v = findView(arg);
                if (!v.isClickable()) {
                    // a text inside a clickable item (a tab, a row): the nearest ancestor that takes the tap
                    View row = v;
                    while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                            && !row.hasOnClickListeners()) {
                        row = (View) row.getParent();
                    }
                    v = row;
                    if (!row.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        v = null;
                    }
                }
                if (v != null) {
                    v.performClick();
                }
            } else if (action.startsWith("longpress:")) {
                findView(arg).performLongClick();
            } else if (action.startsWith("swipe:")) {
                String[] p = arg.split(",");
                swipe(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
            } else if (action.startsWith("drag:")) {
                String[] p = arg.split(",");
                drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
            } else if (action.startsWith("key:")) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (action.startsWith("wait:")) {
                // the phone's own threads (downloads, services' workers) run on meanwhile: 20 ms of real time each 100 ms
                for (long waited = 0; waited < Long.parseLong(arg); waited += 100) {
                    Thread.sleep(20);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, Long.parseLong(arg) - waited)));
                }
            } else if (action.equals("follow")) {
                Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
                System.out.println("device: started " + next);
                if (next != null && next.getComponent() == null) {
                    android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                    if (info != null && info.activityInfo != null) {
                        next = new Intent(next).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    }
                }
                if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                    launch(next);
                }
            } else if (action.equals("back")) {
                // the shown activity ends as BACK ends it; the one it came from comes back
                DevicePhone.launcherOnTop();
                if (shown.size() > 1) {
                    shown.removeLast().pause().stop().destroy();
                    activity = shown.getLast().restart().resume().get();
                }
            } else if (action.equals("shake") || action.startsWith("install:") || action.startsWith("remove:")
                    || action.startsWith("broadcast:") || action.equals("allow-overlay")) {
                phoneEvent(action, arg);
            } else if (action.equals("shot")) {
                screenshot(new File("target/device/screen-" + (++shot) + ".png"));
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            idle();
            runStartedServices();
            idle();
            Intent started = Shadows.shadowOf(activity).peekNextStartedActivity();
            if (started != null) {
                System.out.println("device: the app started " + started);
            }
            DevicePhone.afterStep(activity, started);
            dumpAll();
        }
        screenshot(new File(System.getProperty("device.screenshot", "target/device/screen.png")));
    }

    private void launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        if (!shown.isEmpty()) {
            shown.getLast().pause().stop();
        }
        shown.addLast(Robolectric.buildActivity(cls, intent).setup());
        activity = shown.getLast().get();
        DevicePhone.launcherOnTop();
        DevicePhone.afterStep(activity, null);
        idle();
        runStartedServices();
        idle();
        dumpAll();
    }

    /** The phone's own events (see {@link DevicePhone}): shake, install:pkg, remove:pkg, broadcast:ACTION, allow-overlay. */
    private void phoneEvent(String action, String arg) {
        if (action.equals("shake")) {
            DevicePhone.shake(activity);
        } else if (action.equals("allow-overlay")) {
            DevicePhone.allowOverlay();
        } else if (action.startsWith("install:")) {
            DevicePhone.install(activity, arg);
        } else if (action.startsWith("remove:")) {
            DevicePhone.remove(activity, arg);
        } else {
            DevicePhone.broadcast(activity, arg);
        }
    }

    /** Runs the services the app started, as the phone would: created once, then given each start. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            android.content.ComponentName component = intent.getComponent();
            if (component == null) {
                android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveService(intent, 0);
                component = info == null ? null
                        : new android.content.ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            if (component == null || !RuntimeEnvironment.getApplication().getPackageName().equals(component.getPackageName())) {
                continue;
            }
            String name = component.getClassName();
            System.out.println("device: service " + name + " started with " + intent);
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // one frame, so that layout passes asked for by the last step run before the next step or a picture
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    private void dumpAll() {
        System.out.println("device: visible texts of " + activity.getClass().getSimpleName() + ":");
        dump(activity.getWindow().getDecorView(), 1);
        for (View window : otherWindows()) {
            System.out.println("device: visible texts of a window over it (dialog, popup or overlay):");
            dump(window, 1);
        }
    }

    /** The shown windows that are not an activity's own (dialogs, popups, overlays), the newest last. */
    private static List<View> otherWindows() {
        List<View> windows = new java.util.ArrayList<View>();
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type
                    != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.add(v);
            }
        }
        return windows;
    }

    private void swipe(float x1, float y1, float x2, float y2) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            float x = x1 + (x2 - x1) * i / 10f;
            float y = y1 + (y2 - y1) * i / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A finger held down on (x1, y1) past the long-press time, moved to (x2, y2) and lifted. */
    private void drag(float x1, float y1, float x2, float y2) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A shown view whose text or content description is {@code key}, or whose id name is key after '#'. */
    private View findView(String key) {
        View v = null;
        List<View> windows = otherWindows();
        for (int i = windows.size() - 1; i >= 0 && v == null; i--) {
            v = find(windows.get(i), key);
        }
        if (v == null) {
            v = find(activity.getWindow().getDecorView(), key);
        }
        if (v == null) {
            throw new IllegalStateException("no view " + key + " on screen");
        }
        return v;
    }

    private static View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.startsWith("#")) {
            if (v.getId() != View.NO_ID && key.substring(1).equals(idName(v))) {
                return v;
            }
        } else {
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            if (text != null && key.contentEquals(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                View found = find(g.getChildAt(k), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screenshot(File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        out.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (View window : otherWindows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("device: screenshot " + bmp.getWidth() + "x" + bmp.getHeight()
                + " -> " + out.getAbsolutePath());
    }

    private static String find(String pkg, String category) {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(pkg);
        List<ResolveInfo> r = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(i, 0);
        return r.isEmpty() ? null : r.get(0).activityInfo.name;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void dump(View v, int depth) {
        // skip hidden views and views outside the screen (e.g. the other ViewPager page)
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (text != null && text.length() > 0) {
            String id = v.getId() != View.NO_ID ? " #" + idName(v) : "";
            System.out.println(new String(new char[depth]).replace("\0", "  ")
                    + v.getClass().getSimpleName() + id + ": " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                dump(g.getChildAt(k), depth + 1);
            }
        }
    }
}
