package launcher.oolauncher.androidolauncher.device;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.accessibility.AccessibilityEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-in (not project code): the phone's own state and the events its system sends, as the launcher
 * sees them. At boot: a battery (64 %, charging on AC) as the sticky ACTION_BATTERY_CHANGED; free memory (40 % of
 * the memory that /proc/meminfo gives as total, which the code reads too); a wallpaper (a plain two-colour
 * picture); an accelerometer; a back camera with a flash and a front camera ({@link DeviceCamera}); brightness and
 * screen timeout settings; a SIM with mobile data on. While the program runs: the task on top is the shown activity, or the other app
 * that the launcher started last (its screen covers the launcher's until Back or Home, {@link DeviceRunner}); each app started runs as a process until it is ended, and counts in the usage
 * statistics, which the launcher reads once the user gave it usage access; a shake (accelerometer readings past 2 g);
 * an app of {@link DeviceApps#EXTRA_APPS} installed or removed (PACKAGE_ADDED / PACKAGE_REMOVED); a broadcast of the
 * system's; the user allowing "draw over other apps" on the page ACTION_MANAGE_OVERLAY_PERMISSION opens, and
 * switching the launcher's accessibility service on in the page ACTION_ACCESSIBILITY_SETTINGS opens; an app's
 * notification and another app's window coming forward, as events to that service; the user setting the live
 * wallpaper that the phone's preview ACTION_CHANGE_LIVE_WALLPAPER shows (the phone then runs its engine).
 */
public final class DevicePhone {

    private static final long MB = 1L << 20;
    /** The memory that the process of another app holds while it runs. */
    private static final long PROCESS_MEMORY = 120 * MB;
    /** The phone's memory figures; an app's process that starts or ends takes or frees its part. */
    private static ActivityManager.MemoryInfo memory;
    /** The pid of the process started last. */
    private static int lastPid;
    /** The usage statistics of the apps started, one record a start. */
    private static List<UsageStats> usage;
    /** Whether the user gave the launcher usage access: only then does it read {@link #usage}. */
    private static boolean usageAccess;
    /** The other app's activity that the launcher started and that is now on top, null while the launcher is. */
    private static ComponentName otherAppOnTop;
    /** The app's activity starts seen so far: each counts once, however long it stays on the list of starts. */
    private static java.util.Set<ShadowActivity.IntentForResult> starts;
    /** The launcher's accessibility service, once the user turned it on and the phone created it; else null. */
    private static AccessibilityService accessibility;
    /** The engine of the live wallpaper that the user set, shown behind the windows that show the wallpaper; else null. */
    private static WallpaperService.Engine liveWallpaper;
    private static ComponentName liveWallpaperService;
    /** The extra apps that the user installed (kept for a restart, {@link DeviceApplication}). */
    static final java.util.Set<String> INSTALLED = new java.util.LinkedHashSet<String>();

    private DevicePhone() {
    }

    /** The phone's state before the launcher's process starts. */
    static void boot(Context context) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 295)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        context.sendStickyBroadcast(battery);
        memory = new ActivityManager.MemoryInfo();
        memory.totalMem = totalMemory();
        memory.availMem = memory.totalMem * 2 / 5;
        memory.threshold = 128 * MB;
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        try {
            // after a restart, the wallpaper that the phone had
            java.io.File kept = new java.io.File(DeviceApplication.KEPT_PHONE, "wallpaper.png");
            WallpaperManager.getInstance(context).setBitmap(Boolean.getBoolean("device.restart") && kept.exists()
                    ? android.graphics.BitmapFactory.decodeFile(kept.getPath()) : wallpaper());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DeviceCamera.install(context);
        // the system settings as a phone boots with them: manual brightness at 102 of 255, the screen off after a minute
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // a SIM (subscription 1) of an operator, its mobile data on (the mobile network is connected)
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        Shadows.shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        Shadows.shadowOf(telephony).setNetworkOperatorName("Carrier");
        Shadows.shadowOf(telephony).setDataEnabled(true);
        otherAppOnTop = null;
        starts = Collections.newSetFromMap(new java.util.IdentityHashMap<ShadowActivity.IntentForResult, Boolean>());
        accessibility = null;
        liveWallpaper = null;
        lastPid = android.os.Process.myPid();
        usage = new ArrayList<UsageStats>();
        usageAccess = false;
    }

    /**
     * After each step: the task on top is the activity {@code shown}, unless the launcher just started another
     * app's activity, which then lies over it (the accessibility service hears of its window); the overlay-permission
     * page is answered by the user allowing it, the accessibility settings by the user turning the launcher's service on.
     */
    static void afterStep(Activity shown, Intent started) {
        if (started != null) {
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(started.getAction())) {
                allowOverlay();
            }
            if (Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(started.getAction())) {
                enableAccessibility(shown);
            }
            if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(started.getAction())) {
                setLiveWallpaper(shown, (ComponentName) started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
            }
            ComponentName component = started.getComponent();
            if (component == null) {
                ResolveInfo info = shown.getPackageManager().resolveActivity(started, 0);
                component = info == null || info.activityInfo == null ? null
                        : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            if (component != null && !component.getPackageName().equals(shown.getPackageName())) {
                otherAppOnTop = component;
                startProcess(shown, component.getPackageName());
                used(shown, component.getPackageName());
                windowForward(component);
            }
        }
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = otherAppOnTop != null ? otherAppOnTop : shown.getComponentName();
        top.baseActivity = top.topActivity;
        top.numActivities = 1;
        Shadows.shadowOf((ActivityManager) shown.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    /**
     * The app {@code pkg} was started: its process runs from now on (until it is ended), with its part of the memory,
     * unless it runs already.
     */
    private static void startProcess(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running =
                new ArrayList<ActivityManager.RunningAppProcessInfo>(am.getRunningAppProcesses());
        for (ActivityManager.RunningAppProcessInfo process : running) {
            if (process.processName.equals(pkg)) {
                return;
            }
        }
        running.add(new ActivityManager.RunningAppProcessInfo(pkg, ++lastPid, new String[] {pkg}));
        Shadows.shadowOf(am).setProcesses(running);
        memory.availMem -= PROCESS_MEMORY;
        Shadows.shadowOf(am).setMemoryInfo(memory);
    }

    /**
     * The processes of the app {@code pkg} end (killBackgroundProcesses, {@link DeviceActivityManager}; the app
     * removed); the memory they held is free again. The launcher's own process stays.
     */
    static void endProcess(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running =
                new ArrayList<ActivityManager.RunningAppProcessInfo>(am.getRunningAppProcesses());
        for (Iterator<ActivityManager.RunningAppProcessInfo> i = running.iterator(); i.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo process = i.next();
            if (process.processName.equals(pkg) && process.pid != android.os.Process.myPid()) {
                i.remove();
                memory.availMem += PROCESS_MEMORY;
            }
        }
        Shadows.shadowOf(am).setProcesses(running);
        Shadows.shadowOf(am).setMemoryInfo(memory);
    }

    /**
     * The phone records that the app {@code pkg} was used now; the launcher's queries see it once the user gave it
     * usage access.
     */
    private static void used(Context context, String pkg) {
        long now = System.currentTimeMillis();
        usage.add(ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now).setLastTimeStamp(now).setLastTimeUsed(now).build());
        if (usageAccess) {
            Shadows.shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                    .addUsageStats(UsageStatsManager.INTERVAL_DAILY, usage.get(usage.size() - 1));
        }
    }

    /**
     * The user gives the launcher usage access in the phone's settings (the app opens no page for it): its queries
     * see the usage statistics recorded so far and from now on.
     */
    static void allowUsage(Context context) {
        System.out.println("device: the user gives the launcher usage access");
        usageAccess = true;
        for (UsageStats stats : usage) {
            Shadows.shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                    .addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        }
    }

    /** The user allows the launcher to draw over other apps (on the phone's settings page for it). */
    static void allowOverlay() {
        System.out.println("device: the user allows the launcher to draw over other apps");
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The user turns the launcher's accessibility service on in the phone's settings: the phone records it as enabled,
     * then creates and connects the service, as it binds an enabled one.
     */
    static void enableAccessibility(Context context) {
        if (accessibility != null) {
            return;
        }
        ResolveInfo info = context.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(context.getPackageName()), 0).get(0);
        ComponentName service = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        System.out.println("device: the user turns on the accessibility service " + service.flattenToShortString());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                service.flattenToString());
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        try {
            accessibility = Robolectric.buildService(Class.forName(service.getClassName())
                    .asSubclass(AccessibilityService.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.callInstanceMethod(accessibility, "onServiceConnected");
    }

    /**
     * The user sets the live wallpaper {@code component} in the phone's preview of it: the phone creates the wallpaper
     * service and its engine, gives the engine a surface of the screen's size and makes it visible.
     */
    static void setLiveWallpaper(Context context, ComponentName component) {
        System.out.println("device: the user sets the live wallpaper " + component.flattenToShortString());
        WallpaperService service;
        try {
            service = Robolectric.buildService(Class.forName(component.getClassName())
                    .asSubclass(WallpaperService.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        liveWallpaperService = component;
        liveWallpaper = service.onCreateEngine();
        SurfaceHolder surface = liveWallpaper.getSurfaceHolder();
        android.util.DisplayMetrics screen = context.getResources().getDisplayMetrics();
        liveWallpaper.onCreate(surface);
        liveWallpaper.onSurfaceCreated(surface);
        liveWallpaper.onSurfaceChanged(surface, PixelFormat.RGBX_8888, screen.widthPixels, screen.heightPixels);
        liveWallpaper.onVisibilityChanged(true);
    }

    /** The surface of the live wallpaper that runs, or null (a picture is the wallpaper). */
    static SurfaceHolder liveWallpaperSurface() {
        return liveWallpaper == null ? null : liveWallpaper.getSurfaceHolder();
    }

    /** What the phone itself shows besides the windows: the live wallpaper that runs, the torch while it lights. */
    static void dump() {
        if (liveWallpaper != null) {
            System.out.println("device: live wallpaper running: " + liveWallpaperService.flattenToShortString());
        }
        if (DeviceCamera.torchOn()) {
            System.out.println("device: the torch is on");
        }
    }

    /**
     * The app {@code pkg} posts a notification: the phone tells the accessibility service that is on with a
     * TYPE_NOTIFICATION_STATE_CHANGED event that carries it (none on: nothing hears of it).
     */
    static void notify(Context context, String pkg) {
        if (accessibility == null) {
            System.out.println("device: no accessibility service is on to hear of " + pkg + "'s notification");
            return;
        }
        Notification notification = new Notification.Builder(context, "device")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setTicker("New message").build();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(Notification.class.getName());
        event.setParcelableData(notification);
        event.getText().add(notification.tickerText);
        accessibility.onAccessibilityEvent(event);
    }

    /** A window of {@code component} came forward: the accessibility service that is on gets TYPE_WINDOW_STATE_CHANGED. */
    private static void windowForward(ComponentName component) {
        if (accessibility != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(component.getPackageName());
            event.setClassName(component.getClassName());
            accessibility.onAccessibilityEvent(event);
        }
    }

    /** The user came back to the launcher (an activity of it shown again): it is on top. */
    static void launcherOnTop() {
        otherAppOnTop = null;
    }

    /** The other app's activity on top (it covers the launcher's), or null. */
    static ComponentName otherAppOnTop() {
        return otherAppOnTop;
    }

    /** The Intent of {@code start} if the app made that start since the last step (not seen before), else null. */
    static Intent newStart(ShadowActivity.IntentForResult start) {
        return start != null && starts.add(start) ? start.intent : null;
    }

    /** The phone shaken: a few accelerometer readings of about 2.5 g, alternating in direction. */
    static void shake(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 8; i++) {
            float x = (i % 2 == 0 ? 1 : -1) * 25f;
            Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setValues(new float[] {x, 9.8f, 2f})
                    .setTimestamp(System.nanoTime())
                    .build());
            // the readings come 80 ms apart, on the phone's clock and on the wall clock that the listeners may read
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        }
    }

    /** One of the phone's extra apps installed while the launcher runs; the system tells of it. */
    static void install(Context context, String pkg) {
        putOn(context, pkg);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_UID, 10000 + Math.abs(pkg.hashCode() % 10000)));
    }

    /** One of the phone's extra apps put on the phone (the home app with its provider), kept for a restart. */
    static void putOn(Context context, String pkg) {
        DeviceApps.installExtra(context, pkg);
        if (DeviceHomeFavorites.PACKAGE.equals(pkg)) {
            DeviceHomeFavorites.install(context);
        }
        INSTALLED.add(pkg);
    }

    /** An app removed while the launcher runs, with its activities (a query then finds none of them); the system tells of it. */
    static void remove(Context context, String pkg) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        for (ActivityInfo activity : pm.getInternalMutablePackageInfo(pkg).activities) {
            pm.removeActivity(new ComponentName(pkg, activity.name));
        }
        pm.removePackage(pkg);
        INSTALLED.remove(pkg);
        endProcess(context, pkg);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_DATA_REMOVED, true));
    }

    /** A broadcast that the system sends (SCREEN_OFF, WALLPAPER_CHANGED, ...), given as its action's name. */
    static void broadcast(Context context, String action) {
        if (!action.contains(".")) {
            action = "android.intent.action." + action;
        }
        context.sendBroadcast(new Intent(action));
    }

    /** The total memory as the code reads it (MemTotal of /proc/meminfo), 3 GB where there is none. */
    private static long totalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no such file: the default below
        }
        return 3072 * MB;
    }

    /** The phone's wallpaper: a plain picture, sky blue above a green band. */
    private static Bitmap wallpaper() {
        Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.parseColor("#FF4FC3F7"));
        Paint p = new Paint();
        p.setColor(Color.parseColor("#FF66BB6A"));
        c.drawRect(0, 480, 360, 640, p);
        return b;
    }
}
