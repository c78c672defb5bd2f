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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Device stand-in (not a test, not project code): "starts" the app under Robolectric like a phone would.
 * Run: mvn -B -Pdevice test [-Ddevice.activity=.SomeActivity] [-Ddevice.qualifiers=w411dp-h891dp-xhdpi]
 *      [-Ddevice.actions="tap:Phone;longpress:#workspace;swipe:300,400,40,400;drag:60,100,200,300;key:MENU;wait:500;follow;back;type:Tools;done"]
 * The phone boots with its ordinary apps ({@link DeviceApplication}); the runner picks the manifest's HOME (else LAUNCHER)
 * activity, runs the actions one by one as a user would (tap or long-press a view found by its text or
 * #id, swipe with touch events through one or more points, drag (hold past the long-press time, move, lift), press a key, wait,
 * follow the last activity the app started, back (to the topmost dialog or popup, else the activity, or the other app whose screen covers it), Home, type into the focused
 * field, the keyboard's done, the notification shade pulled down ({@link DeviceShade})); a finished activity hands its
 * result to the one that asked for it; the phone's apps
 * answer requests for a result ({@link DevicePicker}); it prints the
 * visible texts after each step (running the services the app started) and writes target/device/screen.png (and screen-N.png for "shot").
 */
@RunWith(DeviceRunner.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class, shadows = {DeviceSearchManager.class, BackKey.class, RealResultReceiver.class,
        DeviceFileObserver.class, DeviceWallpaper.class, DeviceCamera.class, DeviceAudio.class, DeviceActivityManager.class,
        DeviceProcesses.class, DeviceWifi.class, DeviceStatusBar.class}, instrumentedPackages = "com.jaredrummler.android.processes")
public class DeviceRunner {

    private static final ShadowActivity.IntentForResult NO_REQUEST = new ShadowActivity.IntentForResult(null, -1);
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
    /** For each shown activity, the start that asked for its result (null: none), the shown one last. */
    private final java.util.ArrayDeque<ShadowActivity.IntentForResult> requests = new java.util.ArrayDeque<>();
    /** The display's picture, drawn each frame of a wait. */
    private Bitmap frame;
    /** The toasts already printed. */
    private int toasts;
    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private int serviceStarts;
    /** Whether another app's screen covers the shown activity (stopped, its window hidden): {@link #cover}. */
    private boolean covered;
    /** The SurfaceViews that have a surface now. */
    private List<SurfaceView> surfaces = new java.util.ArrayList<SurfaceView>();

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
            ShadowActivity.IntentForResult startedBefore = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
            if (action.startsWith("tap:")) {
                View v = findView(arg);
                if (v.isFocusableInTouchMode() && !v.isFocused() && v.requestFocus()) {
                    // a finger on a text field gives it the focus (and the keyboard), as the first touch does on a phone
                    v = null;
                } else if (!v.isClickable() && !arg.startsWith("#")) {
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
                if (v != null && !v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
                    // a view that acts on its own touches (a touch listener, a toggle): a finger down and up on its middle
                    int[] at = new int[2];
                    v.getLocationOnScreen(at);
                    swipe(new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f});
                } else if (v != null) {
                    v.performClick();
                }
            } else if (action.startsWith("type:")) {
                type(arg);
            } else if (action.equals("done")) {
                editorDone();
            } else if (action.startsWith("longpress:")) {
                findView(arg).performLongClick();
            } else if (action.startsWith("swipe:")) {
                String[] p = arg.split(",");
                float[] points = new float[p.length];
                for (int i = 0; i < p.length; i++) {
                    points[i] = Float.parseFloat(p[i]);
                }
                swipe(points);
            } else if (action.startsWith("drag:")) {
                String[] p = arg.split(",");
                drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
            } else if (action.startsWith("key:")) {
                pressKey(KeyEvent.keyCodeFromString("KEYCODE_" + arg));
            } else if (action.startsWith("wait:")) {
                // the phone's own threads (downloads, services' workers) run on meanwhile: 20 ms of real time each 100 ms
                for (long waited = 0; waited < Long.parseLong(arg); waited += 100) {
                    Thread.sleep(20);
                    frames(Math.min(100, Long.parseLong(arg) - waited));
                }
            } else if (action.equals("follow")) {
                // the last start, with its request code (the phone's one list of starts is kept in two here)
                ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                System.out.println("device: started " + next);
                if (next != null && next.getComponent() == null) {
                    android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                    if (info != null && info.activityInfo != null) {
                        next = new Intent(next).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    }
                }
                if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                    launch(next, request != null && request.requestCode >= 0 ? request : null);
                }
            } else if (action.equals("back")) {
                // as the phone's Back key: the topmost dialog or popup takes it first, else the activity (or the other app)
                pressKey(KeyEvent.KEYCODE_BACK);
            } else if (action.equals("shake") || action.startsWith("install:") || action.startsWith("remove:")
                    || action.startsWith("broadcast:") || action.equals("allow-overlay") || action.startsWith("notify:")
                    || action.equals("allow-usage")) {
                phoneEvent(action, arg);
            } else if (action.equals("shade")) {
                DeviceShade.open(activity);
            } else if (action.equals("shot")) {
                screenshot(new File("target/device/screen-" + (++shot) + ".png"));
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            idle();
            runStartedServices();
            idle();
            closeFinished();
            answerPickers();
            surfaces();
            // each start is its own record of the list of starts, a repeat of the same Intent object too
            ShadowActivity.IntentForResult start = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
            Intent started = DevicePhone.newStart(start);
            if (started != null) {
                System.out.println("device: the app started " + started);
            }
            DevicePhone.afterStep(activity, started);
            if (!covered && DevicePhone.otherAppOnTop() != null) {
                cover();
                // an app that, once opened, hands the user on to a screen of the launcher (an icon pack) starts it and ends
                Intent handedOn = DeviceApps.startedOnOpen(activity, DevicePhone.otherAppOnTop());
                if (handedOn != null) {
                    System.out.println("device: " + DevicePhone.otherAppOnTop().flattenToShortString() + " starts " + handedOn);
                    launch(handedOn);
                }
            }
            if (DeviceShade.afterStep(activity, action.startsWith("tap:") && started != null && start != startedBefore)) {
                // the shade's new views are laid out before they are read
                idle();
            }
            dumpAll();
        }
        screenshot(new File(System.getProperty("device.screenshot", "target/device/screen.png")));
        // what the app stored stays for the next run's restart (-Ddevice.restart), once its loader finished its work
        idle();
        DeviceApplication.keepData(RuntimeEnvironment.getApplication());
    }

    private void launch(Intent intent) throws Exception {
        launch(intent, null);
    }

    /** Starts the activity of {@code intent} over the shown one; {@code request}: the start that asked for its result. */
    private void launch(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        if (!shown.isEmpty() && !covered) {
            shown.getLast().windowFocusChanged(false).pause().stop();
            // the stopped activity's window is hidden, as the phone's window manager hides it
            shown.getLast().get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        }
        covered = false;
        // the shown activity's window gets the focus, as the phone's window manager gives it
        shown.addLast(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
        requests.addLast(request == null ? NO_REQUEST : request);
        activity = shown.getLast().get();
        DevicePhone.launcherOnTop();
        DevicePhone.afterStep(activity, null);
        idle();
        runStartedServices();
        idle();
        answerPickers();
        surfaces();
        dumpAll();
    }

    /**
     * Another app's activity, started by the app, comes over the shown one: as on a phone, the shown activity is paused
     * and stopped and its window hidden, and the other app's screen lies over it until Back or Home.
     */
    private void cover() {
        covered = true;
        System.out.println("device: " + DevicePhone.otherAppOnTop().flattenToShortString() + " covers the screen");
        shown.getLast().windowFocusChanged(false).pause().stop();
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        idle();
        surfaces();
    }

    /**
     * The shown activity, stopped under another screen, comes back (that screen ended, or Home): started again, given
     * {@code intent} where one is delivered (null: none), resumed, its window shown and focused.
     */
    private void comeBack(Intent intent) {
        covered = false;
        DevicePhone.launcherOnTop();
        shown.getLast().restart();
        if (intent != null) {
            shown.getLast().newIntent(intent);
        }
        shown.getLast().resume().windowFocusChanged(true);
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
    }

    /**
     * The phone's Home key: the HOME activity comes forward with the HOME intent (as the launch mode singleTask has it,
     * the app's screens started over it end; another app goes behind); it starts where it is not running.
     */
    private void home() throws Exception {
        if (DeviceShade.isOpen()) {
            DeviceShade.close(activity);
        }
        String pkg = activity.getPackageName();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(pkg, find(pkg, Intent.CATEGORY_HOME));
        if (!shown.getFirst().get().getClass().getName().equals(home.getComponent().getClassName())) {
            launch(home);
            return;
        }
        if (!covered) {
            shown.getLast().windowFocusChanged(false).pause();
            if (shown.size() == 1) {
                // the launcher was shown: it only hears the HOME intent
                shown.getLast().newIntent(home).resume().windowFocusChanged(true);
                return;
            }
            shown.getLast().stop();
        }
        while (shown.size() > 1) {
            shown.removeLast().destroy();
            requests.removeLast();
        }
        activity = shown.getLast().get();
        comeBack(home);
    }

    /**
     * Where the shown activity asked one of the phone's apps for something (a photo, a widget, a shortcut), that app
     * answers: its choices show over the screen ({@link DevicePicker}).
     */
    private void answerPickers() throws Exception {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
        // (the system's chooser also shows on a start that asks for no result)
        if (request == null || request.requestCode < 0 && !Intent.ACTION_CHOOSER.equals(request.intent.getAction())
                || request.intent.getComponent() != null
                && activity.getPackageName().equals(request.intent.getComponent().getPackageName())) {
            return;
        }
        DevicePicker picker = DevicePicker.answering(caller(activity), request.intent);
        if (picker != null) {
            // the start is taken off both lists: the phone's picker has it now
            Shadows.shadowOf(activity).getNextStartedActivityForResult();
            Shadows.shadowOf(activity).getNextStartedActivity();
            picker.show();
            idle();
        }
    }

    /**
     * The shown activity has finished (by itself, or on Back): it ends, and the one it came from comes back; where that
     * one started it for a result, it gets the result code and data that the finished one set, as Android hands them on.
     */
    private void closeFinished() {
        if (covered) {
            // the other app's screen lies over it: it ends once it is shown again
            return;
        }
        if (caller(activity) != activity && caller(activity).isFinishing()) {
            // a tab's activity that finished (Back in it) hands its finish to the activity that holds the tabs, as on a phone
            activity.finish();
        }
        while (shown.size() > 1 && activity.isFinishing()) {
            ShadowActivity ended = Shadows.shadowOf(activity);
            int resultCode = ended.getResultCode();
            Intent data = ended.getResultIntent();
            shown.removeLast().windowFocusChanged(false).pause().stop().destroy();
            ShadowActivity.IntentForResult request = requests.removeLast();
            org.robolectric.android.controller.ActivityController<? extends Activity> back = shown.getLast();
            activity = back.get();
            back.restart();
            if (request != NO_REQUEST) {
                System.out.println("device: result " + resultCode + " " + data + " to request " + request.requestCode);
                Shadows.shadowOf(caller(activity)).receiveResult(request.intent, resultCode, data);
            }
            back.resume().windowFocusChanged(true);
            activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            idle();
        }
    }

    /**
     * The phone's window manager gives each SurfaceView shown in a window a surface (its holder's callbacks hear
     * surfaceCreated, then surfaceChanged with its size) and takes it from one no longer shown (surfaceDestroyed).
     */
    private void surfaces() {
        List<SurfaceView> now = new java.util.ArrayList<SurfaceView>();
        if (!covered) {
            surfaceViews(activity.getWindow().getDecorView(), now);
        }
        for (View window : otherWindows()) {
            surfaceViews(window, now);
        }
        for (SurfaceView gone : surfaces) {
            if (!now.contains(gone)) {
                for (SurfaceHolder.Callback callback : callbacks(gone)) {
                    callback.surfaceDestroyed(gone.getHolder());
                }
            }
        }
        for (SurfaceView view : now) {
            if (!surfaces.contains(view)) {
                for (SurfaceHolder.Callback callback : callbacks(view)) {
                    callback.surfaceCreated(view.getHolder());
                }
                ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
                holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        }
        surfaces = now;
        idle();
    }

    private static List<SurfaceHolder.Callback> callbacks(SurfaceView view) {
        return new java.util.ArrayList<SurfaceHolder.Callback>(Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks());
    }

    /** The shown SurfaceViews under {@code v}, added to {@code found}. */
    private static void surfaceViews(View v, List<SurfaceView> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof SurfaceView) {
            found.add((SurfaceView) v);
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            surfaceViews(((ViewGroup) v).getChildAt(k), found);
        }
    }

    /**
     * The clock runs on for {@code millis}, one frame at a time, and each frame the screen draws its windows, as a
     * phone's display does: what moves while it is drawn (a scroller of a number picker, a fling) moves on.
     */
    private void frames(long millis) {
        View root = activity.getWindow().getDecorView();
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        for (long t = 0; t < millis; t += 16) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
            Canvas canvas = new Canvas(frame);
            // the draw pass first tells the window's draw listeners (ViewTreeObserver.OnDrawListener), as a phone's does
            if (!covered) {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
                draw(activity.getWindow().getDecorView(), canvas);
            }
            for (View window : otherWindows()) {
                window.getViewTreeObserver().dispatchOnDraw();
                draw(window, canvas);
            }
        }
    }

    /**
     * The activity that asks for a result on {@code shown}'s screen: the tab activity shown inside it (its result goes
     * to it through the activity that holds the tabs, on a phone), else {@code shown} itself.
     */
    private static Activity caller(Activity shown) {
        if (shown instanceof android.app.ActivityGroup
                && ((android.app.ActivityGroup) shown).getLocalActivityManager().getCurrentActivity() != null) {
            return ((android.app.ActivityGroup) shown).getLocalActivityManager().getCurrentActivity();
        }
        return shown;
    }

    /** A key pressed and released: the topmost window that takes keys (a dialog, a focusable popup) gets it, else the activity. */
    private void pressKey(int code) throws Exception {
        if (code == KeyEvent.KEYCODE_BACK && DeviceShade.isOpen()) {
            // the open shade takes Back first: it goes up
            DeviceShade.close(activity);
            return;
        }
        if (code == KeyEvent.KEYCODE_HOME) {
            home();
            return;
        }
        View window = null;
        for (View v : otherWindows()) {
            if ((((android.view.WindowManager.LayoutParams) v.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = v;
            }
        }
        if (window != null) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else if (covered && code == KeyEvent.KEYCODE_BACK) {
            // Back in the other app ends its screen: the shown activity comes back
            System.out.println("device: " + DevicePhone.otherAppOnTop().flattenToShortString() + " closes");
            comeBack(null);
        } else if (covered) {
            System.out.println("device: the key goes to " + DevicePhone.otherAppOnTop().flattenToShortString());
        } else {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /**
     * The phone's own events (see {@link DevicePhone}): shake, install:pkg, remove:pkg, broadcast:ACTION, allow-overlay,
     * notify:pkg, allow-usage.
     */
    private void phoneEvent(String action, String arg) {
        if (action.equals("shake")) {
            DevicePhone.shake(activity);
        } else if (action.equals("allow-overlay")) {
            DevicePhone.allowOverlay();
        } else if (action.equals("allow-usage")) {
            DevicePhone.allowUsage(activity);
        } else if (action.startsWith("install:")) {
            DevicePhone.install(activity, arg);
        } else if (action.startsWith("remove:")) {
            DevicePhone.remove(activity, arg);
        } else if (action.startsWith("notify:")) {
            DevicePhone.notify(activity, arg);
        } else {
            DevicePhone.broadcast(activity, arg);
        }
    }

    /**
     * Runs the services the app started, as the phone would: created once, then given each start; a service the app
     * stopped is destroyed.
     */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = serviceName(intent);
            if (name == null) {
                continue;
            }
            System.out.println("device: service " + name + " started with " + intent);
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        }
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            String name = serviceName(intent);
            if (name != null && services.containsKey(name)) {
                System.out.println("device: service " + name + " stopped");
                services.remove(name).destroy();
            }
        }
    }

    /** The class of the app's own service that {@code intent} names, or null (none, or another app's). */
    private static String serviceName(Intent intent) {
        android.content.ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveService(intent, 0);
            component = info == null ? null
                    : new android.content.ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (component == null || !RuntimeEnvironment.getApplication().getPackageName().equals(component.getPackageName())) {
            return null;
        }
        return component.getClassName();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // one frame, so that layout passes asked for by the last step run before the next step or a picture
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    private void dumpAll() {
        // the toasts shown since the last step, as the phone shows them over every window
        List<android.widget.Toast> shownToasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            android.widget.Toast toast = shownToasts.get(toasts);
            Object text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            System.out.println("device: toast: " + (text != null ? text : texts(toast.getView())));
        }
        DevicePhone.dump();
        if (covered) {
            System.out.println("device: the screen of " + DevicePhone.otherAppOnTop().flattenToShortString()
                    + " covers " + activity.getClass().getSimpleName());
        } else {
            System.out.println("device: visible texts of " + activity.getClass().getSimpleName() + ":");
            dump(activity.getWindow().getDecorView(), 1);
        }
        for (View window : otherWindows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // where the window lies on the screen, to aim swipes at it
            System.out.println("device: visible texts of a window over it (dialog, popup or overlay) at " + at[0] + ","
                    + at[1] + " size " + window.getWidth() + "x" + window.getHeight() + ":");
            dump(window, 1);
        }
    }

    /**
     * The shown windows that are not an activity's own (the shown activity's dialogs and popups, overlays), the newest
     * last; while another app covers the screen, only the system's windows (overlays over every app, the shade).
     */
    private List<View> otherWindows() {
        List<View> windows = new java.util.ArrayList<View>();
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type
                    != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION && (((android.view.WindowManager.LayoutParams)
                    v.getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                    || !covered && shownActivitysOwn(v.getContext()))) {
                windows.add(v);
            }
        }
        return windows;
    }

    /**
     * Whether a window of {@code context} shows with the shown activity: one of its own (or of the tab shown in it), or
     * not an activity's; the dialogs and popups of an activity stopped under it are hidden, as on a phone.
     */
    private boolean shownActivitysOwn(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == activity || context == caller(activity);
    }

    /**
     * A finger put down on the first screen point (x, y pairs), moved through the others in turn and lifted on the last
     * (one point: a tap), given to the topmost window under the first point in its own coordinates, as the phone does.
     */
    private void swipe(float[] points) {
        View root = windowAt(points[0], points[1]);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0] - at[0], points[1] - at[1], 0));
        for (int k = 2; k + 1 < points.length; k += 2) {
            for (int i = 1; i <= 10; i++) {
                // one move a frame: the clock runs on, so scrollers and animations see the finger's real speed
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                float x = points[k - 2] + (points[k] - points[k - 2]) * i / 10f;
                float y = points[k - 1] + (points[k + 1] - points[k - 1]) * i / 10f;
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x - at[0], y - at[1], 0));
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                points[points.length - 2] - at[0], points[points.length - 1] - at[1], 0));
    }

    /** A finger held down on (x1, y1) past the long-press time, moved to (x2, y2) and lifted. */
    private void drag(float x1, float y1, float x2, float y2) {
        View root = windowAt(x1, y1);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 - at[0], y1 - at[1], 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10f - at[0], y1 + (y2 - y1) * i / 10f - at[1], 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x2 - at[0], y2 - at[1], 0));
    }

    /**
     * The window that a finger on the screen point (x, y) touches: the topmost dialog, popup or overlay that holds the
     * point, or that takes every touch (a focusable window without FLAG_NOT_TOUCH_MODAL, such as a dialog), else the
     * activity's.
     */
    private View windowAt(float x, float y) {
        List<View> windows = otherWindows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int flags = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags;
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (x >= at[0] && x < at[0] + window.getWidth() && y >= at[1] && y < at[1] + window.getHeight()
                    || (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                return window;
            }
        }
        if (covered) {
            throw new IllegalStateException("the other app's screen is there (back or key:HOME leaves it)");
        }
        return activity.getWindow().getDecorView();
    }

    /** The focused view of the window that takes keys (see {@link #pressKey}), or null. */
    private View focused() {
        View root = covered ? null : activity.getWindow().getDecorView();
        for (View v : otherWindows()) {
            if ((((android.view.WindowManager.LayoutParams) v.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                root = v;
            }
        }
        return root == null ? null : root.findFocus();
    }

    /** The keyboard types {@code text} into the focused text field, over its selection, as a phone's keyboard does. */
    private void type(String text) {
        View v = focused();
        if (!(v instanceof android.widget.EditText)) {
            throw new IllegalStateException("no text field has the focus (tap one first): " + v);
        }
        android.text.Editable editable = ((android.widget.EditText) v).getText();
        int start = android.text.Selection.getSelectionStart(editable);
        int end = android.text.Selection.getSelectionEnd(editable);
        editable.replace(Math.max(0, Math.min(start, end)), Math.max(0, Math.max(start, end)), text);
    }

    /** The keyboard's action key (Done unless the field asks for another action) on the focused text field. */
    private void editorDone() {
        View v = focused();
        if (!(v instanceof TextView)) {
            throw new IllegalStateException("no text field has the focus (tap one first): " + v);
        }
        int action = ((TextView) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        if (action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                || action == android.view.inputmethod.EditorInfo.IME_ACTION_NONE) {
            action = android.view.inputmethod.EditorInfo.IME_ACTION_DONE;
        }
        ((TextView) v).onEditorAction(action);
    }

    /** A shown view whose text or content description is {@code key}, or whose id name is key after '#'. */
    private View findView(String key) {
        View v = null;
        List<View> windows = otherWindows();
        for (int i = windows.size() - 1; i >= 0 && v == null; i--) {
            v = find(windows.get(i), key);
        }
        if (v == null && !covered) {
            v = find(activity.getWindow().getDecorView(), key);
        }
        if (v == null) {
            throw new IllegalStateException("no view " + key + " on screen");
        }
        return v;
    }

    private static View find(View v, String key) {
        // only what the user sees: shown, and at least partly inside its window (not slid or scrolled out)
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (key.startsWith("#")) {
            if (v.getId() != View.NO_ID && key.substring(1).equals(idName(v))) {
                return v;
            }
        } else {
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            if (v instanceof TextView && text.length() == 0) {
                // an empty field shows its hint
                text = ((TextView) v).getHint();
            }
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
        if (covered) {
            // the other app's screen: plain, with its name (the phone's apps draw nothing of their own here)
            canvas.drawColor(android.graphics.Color.WHITE);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(20 * activity.getResources().getDisplayMetrics().density);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            CharSequence name = DevicePhone.otherAppOnTop().getPackageName();
            try {
                name = activity.getPackageManager().getActivityInfo(DevicePhone.otherAppOnTop(), 0).loadLabel(activity.getPackageManager());
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // an activity that only its package names
            }
            canvas.drawText(name.toString(), bmp.getWidth() / 2f, bmp.getHeight() / 2f, paint);
        } else if ((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // the display shows the phone's wallpaper behind a window that asks for it (FLAG_SHOW_WALLPAPER)
            android.graphics.drawable.Drawable wallpaper = android.app.WallpaperManager.getInstance(activity).getDrawable();
            if (DevicePhone.liveWallpaperSurface() != null) {
                // a live wallpaper shows what its engine's surface holds (black where nothing is drawn on it)
                canvas.drawColor(android.graphics.Color.BLACK);
                DeviceCamera.drawPreview(canvas, DevicePhone.liveWallpaperSurface(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()));
            } else if (wallpaper != null) {
                wallpaper.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                wallpaper.draw(canvas);
            }
        }
        if (!covered) {
            draw(root, canvas);
            drawSurfaces(root, canvas);
        }
        for (View window : otherWindows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            draw(window, canvas);
            drawSurfaces(window, canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("device: screenshot " + bmp.getWidth() + "x" + bmp.getHeight()
                + " -> " + out.getAbsolutePath());
    }

    /** The surfaces of a window's SurfaceViews show through their place in it: what a camera previews on them. */
    private static void drawSurfaces(View window, Canvas canvas) {
        List<SurfaceView> views = new java.util.ArrayList<SurfaceView>();
        surfaceViews(window, views);
        for (SurfaceView view : views) {
            Rect where = new Rect();
            if (view.getGlobalVisibleRect(where)) {
                DeviceCamera.drawPreview(canvas, view.getHolder(), where);
            }
        }
    }

    /**
     * Draws a window as the phone's display draws a frame: its views are drawn at the frame's time, so that a view
     * animation (a panel sliding in) shows where it has got to, not where it starts.
     */
    private static void draw(View window, Canvas canvas) {
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) {
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        window.draw(canvas);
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

    /** The texts of a view that is not on screen (a toast's own view), one after another. */
    private static String texts(View v) {
        String text = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            text += texts(((ViewGroup) v).getChildAt(k));
        }
        return text;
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
