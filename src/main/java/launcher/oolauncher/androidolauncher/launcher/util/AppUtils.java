package launcher.oolauncher.androidolauncher.launcher.util;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * App-level helpers: installed-package and premium checks, opening apps and store pages, system
 * toggles for the sidebar shortcut bar (wifi, ringer, brightness, airplane mode), recent and
 * favourite app lists, and version bookkeeping.
 */
public final class AppUtils {
    /** The premium ("prime") companion app; owning it unlocks the pro features. */
    public static final String PRIME_PACKAGE = "com.launcher.nicelauncher.prime";
    /** The key the prime app carries, as an installed package or a permission it holds. */
    public static final String PRIME_KEY = "com.launcher.nicelauncher.PREMIUN_KEY";
    /** Extra naming the launcher's built-in shortcut (tool box tools, tool box ads). */
    public static final String EXTRA_SHORTCUT = "extra_launcher_shortcut";
    /** The launcher activity, which runs the built-in shortcuts. */
    private static final String LAUNCHER_CLASS = "launcher.oolauncher.androidolauncher.launcher.Launcher";
    /** Most entries the recent-apps list returns. */
    private static final int MAX_RECENT_APPS = 5;

    // ---- packages and versions ----

    /** True when the package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the package came with the system image (a preinstalled app or its update). */
    public static boolean isPreloadApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getOwnPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The launcher's version code, 0 if unknown. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getOwnPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The launcher's version name, "" if unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = getOwnPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Start of an installed launcher (not a new install): when the version changed since the last
     * start, records the new version and its install time.
     */
    public static void onUpgrade(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        if (prefs.getInt("key_primary_version", 0) != versionCode) {
            prefs.edit().putInt("key_primary_version", versionCode)
                    .putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
        }
    }

    /** True until markLoaded has handled a first newly installed package. */
    public static boolean isFirstRun(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).contains("key_last_loaded_package");
    }

    /** Records a newly installed package as handled; ends the first run. */
    public static void markLoaded(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_last_loaded_package", packageName).apply();
    }

    // ---- premium ----

    /**
     * True when the given prime app is installed and carries the key (the key package is
     * installed, or the prime app holds the key permission). Answers from the package manager.
     */
    public static boolean hasPremiumKey(Context context, String primePackage, String key) {
        if (!isAppInstalled(context, primePackage)) {
            return false;
        }
        return isAppInstalled(context, key)
                || context.getPackageManager().checkPermission(key, primePackage) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the user owns the prime app with its key. */
    public static boolean isPrimeUser(Context context) {
        return hasPremiumKey(context, PRIME_PACKAGE, PRIME_KEY);
    }

    /**
     * True when the pro feature named by the key is locked because the user is not prime (all pro
     * features share the one prime lock); the user is then told so.
     */
    public static boolean isLocked(Context context, String key) {
        if (isPrimeUser(context)) {
            return false;
        }
        Toast.makeText(context, R.string.prime_feature_locked, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Opens the store page of the prime app unless the user already owns it with its key. */
    public static void openPage(Context context, String primePackage, String key) {
        if (!hasPremiumKey(context, primePackage, key)) {
            openMarket(context, primePackage);
        }
    }

    // ---- opening apps, pages and settings ----

    /** Starts the activity in a new task; tells the user when nothing can open it. */
    private static void startSafely(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts the package's launcher activity. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } else {
            startSafely(context, intent);
        }
    }

    /** Starts the given activity of the package as from the app list. */
    public static void launchApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startSafely(context, intent);
    }

    /** Opens the app store page of the package (the web page when no store app is there). */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Searches the app store for the words. */
    public static void searchInStore(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/search?c=apps&q=" + Uri.encode(query));
        }
    }

    /** Opens a web or store link. */
    public static void openUrl(Context context, String url) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the system "App info" screen of the package. */
    public static void showAppDetails(Context context, String packageName) {
        startSafely(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }

    /** Asks the system to uninstall the package. */
    public static void uninstallApp(Context context, String packageName) {
        startSafely(context, new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }

    /** Shares a theme's name and store link through the share sheet. */
    public static void shareTheme(Context context, String themeName, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, themeName);
        intent.putExtra(Intent.EXTRA_TEXT, themeName + " https://play.google.com/store/apps/details?id=" + packageName);
        startSafely(context, Intent.createChooser(intent, themeName));
    }

    /** Opens a mail app with the address, subject and body filled in. */
    public static void sendEmail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startSafely(context, intent);
    }

    /** Opens the live-wallpaper preview of the launcher's own wallpaper service. */
    public static void launchService(Context context, Class serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceClass));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startSafely(context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    /** Sets the drawable of the given (theme package) resources as the home-screen wallpaper. */
    public static void applyWallpaperResource(Context context, Resources resources, int drawableId) throws IOException {
        InputStream in = resources.openRawResource(drawableId);
        try {
            WallpaperManager.getInstance(context).setStream(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Opens the dialer. */
    public static void launchPhone(Context context) {
        startSafely(context, new Intent(Intent.ACTION_DIAL));
    }

    /** Opens the camera. */
    public static void launchCamera(Context context) {
        startSafely(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /** Opens the clock's alarms. */
    public static void launchClock(Context context) {
        startSafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    /** Opens the calculator. */
    public static void launchCalculator(Context context) {
        startSafely(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /**
     * The intent of one of the launcher's built-in shortcuts (tool box tools and ads): it opens the
     * launcher, which runs the shortcut named in EXTRA_SHORTCUT.
     */
    public static Intent createShortcutIntent(String packageName, String shortcutName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(packageName, LAUNCHER_CLASS);
        intent.putExtra(EXTRA_SHORTCUT, shortcutName);
        return intent;
    }

    /** Reports a delayed event (the name held by the scheduler) to the analytics log. */
    public static void handleValue(Context context, Object value) {
        if (context != null && value != null) {
            EventLogger.logEvent(context, String.valueOf(value));
        }
    }

    // ---- lists of apps ----

    /**
     * Parses a ';'-separated list of flattened component names; entries that aren't one are
     * skipped.
     */
    public static ArrayList<ComponentName> parseComponentNames(String list) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        if (!TextUtils.isEmpty(list)) {
            for (String entry : list.split(";")) {
                ComponentName component = ComponentName.unflattenFromString(entry.trim());
                if (component != null) {
                    components.add(component);
                }
            }
        }
        return components;
    }

    /** Every launchable activity. */
    public static List<ResolveInfo> getAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    private static ResolveInfo resolveLaunchable(Context context, String entry) {
        Intent intent;
        ComponentName component = ComponentName.unflattenFromString(entry);
        if (component != null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(entry);
        }
        return intent == null ? null : context.getPackageManager().resolveActivity(intent, 0);
    }

    /**
     * The favourite apps, in the saved order (a ';'-separated list of components or packages);
     * entries no longer installed are left out.
     */
    public static ArrayList getFavoriteApps(Context context, String sortOrder) {
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        if (!TextUtils.isEmpty(sortOrder)) {
            for (String entry : sortOrder.split(";")) {
                if (!TextUtils.isEmpty(entry.trim())) {
                    ResolveInfo info = resolveLaunchable(context, entry.trim());
                    if (info != null) {
                        apps.add(info);
                    }
                }
            }
        }
        return apps;
    }

    private static boolean addRecent(Context context, ArrayList<ResolveInfo> apps, String packageName) {
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return false;
        }
        for (ResolveInfo info : apps) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return false;
            }
        }
        ResolveInfo info = resolveLaunchable(context, packageName);
        if (info != null) {
            apps.add(info);
        }
        return apps.size() >= MAX_RECENT_APPS;
    }

    /**
     * Recently used apps, newest first, from the usage statistics of the last day (empty until the
     * user grants usage access).
     */
    public static ArrayList getRecentAppsV21(Context context) {
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager == null ? null : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
        if (stats != null) {
            Collections.sort(stats, new LastUsedComparator());
            for (UsageStats usage : stats) {
                if (usage.getLastTimeUsed() > 0 && addRecent(context, apps, usage.getPackageName())) {
                    break;
                }
            }
        }
        return apps;
    }

    /** Recently used apps, newest first, from the recent tasks (before API 21). */
    public static ArrayList getRecentApps(Context context) {
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> tasks = manager.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        if (tasks != null) {
            for (ActivityManager.RecentTaskInfo task : tasks) {
                ComponentName component = task.baseIntent.getComponent();
                if (component != null && addRecent(context, apps, component.getPackageName())) {
                    break;
                }
            }
        }
        return apps;
    }

    // ---- text and locale ----

    /** True when the text does not start with a letter. */
    public static boolean isNonLetter(String text) {
        return TextUtils.isEmpty(text) || !Character.isLetter(text.codePointAt(0));
    }

    /** True when the device language is Chinese. */
    public static boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    // ---- system toggles ----

    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when wifi is switched on. */
    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * Switches wifi; where apps may no longer do that (API 29 on), the wifi settings open instead.
     */
    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || !manager.setWifiEnabled(enabled)) {
            openWifiSettings(context);
        }
    }

    /** Opens the wifi settings. */
    public static void openWifiSettings(Context context) {
        startSafely(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** True when airplane mode is on. */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Opens the airplane-mode settings (apps can't switch it themselves since API 17). */
    public static void toggleAirplaneMode(Context context) {
        startSafely(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    /** The ringer as the shortcut bar counts it: 0 mute, 1 sound, 2 vibrate. */
    public static int getRingerIndex(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (manager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return 0;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return 1;
        }
    }

    /** The AudioManager ringer mode of a shortcut-bar ringer index. */
    public static int toRingerMode(int ringerIndex) {
        switch (ringerIndex) {
            case 0:
                return AudioManager.RINGER_MODE_SILENT;
            case 2:
                return AudioManager.RINGER_MODE_VIBRATE;
            default:
                return AudioManager.RINGER_MODE_NORMAL;
        }
    }

    /**
     * Sets the ringer mode; where "do not disturb" access is needed for it, that settings screen
     * opens instead.
     */
    public static void setRingerMode(Context context, int ringerMode) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            manager.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            startSafely(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }

    /** The system brightness 0-255, or -1 in automatic mode. */
    public static int getBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Writes the system brightness: automatic mode, or manual mode at the 0-255 level. Throws a
     * SecurityException without the "modify system settings" grant.
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness, boolean automatic) {
        if (automatic) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * True when the launcher may write the system brightness; a window's own brightness is then
     * left alone, since it would pin that window to the level after the system one changes.
     */
    public static boolean skipWindowBrightness(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }

    /** The id of the first front-facing camera, or -1 when there is none. */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
