/*
 * Boots the launcher process and holds app-wide state. A static loader thread is started when the
 * class loads, and postOnLoader queues work on it one task at a time. onCreate does its full setup
 * only in the main process, where the process name equals the package name. That setup starts the
 * charging and ad services, works out the screen size class and, on a first install, writes the
 * default grid, layout and theme preferences. It then queues the workspace load. Item, widget and
 * shortcut collections are kept here for other components to read and replace.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.analytics.agent.ActivityTracker;
import com.charging.core.ChargingManager;
import com.charging.model.AdLoader;
import com.charging.model.BoostManager;
import com.charging.model.ChargingInitializer;
import com.charging.model.MobiOfferService;
import com.charging.util.ChargingUtils;
import com.example.search.ItemListHolder;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.ad.AdUtils;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.log.FileLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.ProcessUtil;

public class LauncherApplication extends Application implements ItemListHolder {

    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    static Context appContext;
    public static String appLabel;
    /**
     * Its contents are replaced in place by setItemList, so references already handed out by
     * getItemList see the new items.
     */
    private ArrayList itemList = new ArrayList<>();
    private Map widgetMap = new HashMap();
    private Map shortcutMap = new HashMap();
    /**
     * A single background thread per process. Runnables posted through postOnLoader run in the
     * order they were posted.
     */
    private final static HandlerThread loaderThread = new HandlerThread("launcher-loader");
    private final static Handler loaderHandler;

    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    /**
     * Defaults to true until markNotNewInstall stores false, so a fresh preferences file counts as
     * a new install.
     */
    public static Boolean isNewInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
    }

    public static void postOnLoader(Runnable runnable) {
        loaderHandler.post(runnable);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void markNotNewInstall(Context context) {
        // commit() writes synchronously, so the next isNewInstall call sees false.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    @Override
    public final ArrayList getItemList() {
        return itemList;
    }

    /**
     * Copies the elements rather than keeping the argument, so later changes to the caller's list
     * do not show here; a null argument throws from addAll.
     */
    public final void setItemList(ArrayList arrayList) {
        if (itemList != null) {
            itemList.clear();
            itemList.addAll(arrayList);
        }
    }

    /**
     * The previous map is emptied before being replaced, so any caller still holding the old
     * reference sees it become empty.
     */
    public final void setShortcutMap(Map map) {
        if (shortcutMap.size() != 0) {
            shortcutMap.clear();
        }
        shortcutMap = map;
    }

    /**
     * Same replace-and-clear behaviour as setShortcutMap: holders of the previous map see it
     * emptied.
     */
    public final void setWidgetMap(Map map) {
        if (widgetMap.size() != 0) {
            widgetMap.clear();
        }
        widgetMap = map;
    }

    public final Map getShortcutMap() {
        return shortcutMap;
    }

    public final Map getWidgetMap() {
        return widgetMap;
    }

    @Override
    public void onCreate() {
        try {
            // Loads and initialises AsyncTask on the main thread before any worker thread can
            // touch it first; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable throwable) {
        }
        try {
            // Runs before super.onCreate and imports only while the empty-database flag is set,
            // since forceImport is false; any parse or IO failure is ignored.
            LauncherProvider.importSettingsFromAssets(this, false);
        } catch (Exception ignored) {

        }
        super.onCreate();

        appContext = this;
        ChargingVersionService.setControlVersionUrl("http://cloud-config.example/cloud_cfg.txt");
        MobiOfferService.configure("YOUR_MOBI_APP_NAME", "YOUR_MOBI_PID", "YOUR_MOBI_CHARGING_APP_NAME", "YOUR_MOBI_PID_T", "YOUR_MOBI_PID_C", "YOUR_MOBI_PID_O");
        String processName = ProcessUtil.getProcessName(this, Process.myPid());
        // Secondary processes skip all launcher setup below and only reach ChargingUtils.init at
        // the end.
        if (getPackageName().equals(processName)) {
            Context context = appContext;
            if (ChargingVersionService.isLoadVersionData(appContext)) {
                ChargingVersionService.startService(appContext);
            }
            if (MobiOfferService.isEnabled(appContext)) {
                MobiOfferService.start(appContext, AdUtils.getUserAgent(appContext));
            }
            ChargingManager.getInstance(appContext).init(context);
            if (ChargingVersionService.isLoadFacebookReboot(appContext)) {
                FacebookAdInitializer.init(appContext);
            }
            ChargingInitializer.init(appContext);
            // The callback is attached only after the manager and the charging initializer have
            // been set up.
            ChargingManager.getInstance(appContext).setCallback(new PreloadListener(this));
            LauncherApp.register(this);
            LauncherApp.getInstance();
            EventLogger.logEvent(getApplicationContext(), "launcher_process_start");
            Map hashMap = new HashMap();
            hashMap.put("type0", Build.MODEL);
            hashMap.put("type1", SizeFormatter.format(MemoryInfo.getTotalMemory()));
            ActivityTracker.track(appContext, "launcher_process_start_para", hashMap);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int i = displayMetrics.densityDpi;
            // Diagonal in inches is sqrt(w²+h²)/dpi. For example, 480x800 at 240 dpi gives about
            // 932.96/240 ≈ 3.89, which counts as small, while 720x1280 at 320 dpi gives about
            // 4.59, which does not.
            if (((float) Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels))) / ((float) i) <= 4.0f) {
                Launcher.isSmallScreen = true;
            } else {
                Launcher.isSmallScreen = false;
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean newInstall = isNewInstall(this);
            // First install only: records the version code as both primary and default primary
            // version, along with the install time, then writes the default grid and layout.
            if (newInstall) {
                int versionCode = AppUtils.getVersionCode(appContext);
                defaultSharedPreferences.edit().putInt("key_primary_version", versionCode).putInt("key_default_primary_version", versionCode).putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
                // Small screens are fixed at 4 rows; other screens take the row count from
                // resources.
                int integer = Launcher.isSmallScreen ? 4 : getResources().getInteger(R.integer.config_desktop_grid_new_row);
                SettingsHelper.setRows(this, integer);
                int integer2 = getResources().getInteger(R.integer.config_desktop_grid__new_column);
                SettingsHelper.setColumns(this, integer2);
                SettingsHelper.applyDefaultLayout(this);
                SettingsHelper.applyDefaultIcons(this);
                SettingsHelper.applyDefaultHotseat(this);
                SettingsHelper.applyDefaultDrawer(this);
            }

            if (newInstall) {
                ChargingVersionService.saveChargingFBSlideTime(this);
                SettingsHelper.setFirstLaunch(this, true);
                SettingsHelper.applyDefaultTheme(this);
                SettingsHelper.applyDefaultWallpaper(this);

                // Mode 4 is Context.MODE_MULTI_PROCESS, so other processes reading this file can
                // pick up the first-launch time.
                getSharedPreferences("store_pref_file", 4).edit().putLong("launcher_first_launch_time", System.currentTimeMillis()).commit();
            } else {
                // Runs on every start that is not a first install, not only after a version
                // change.
                AppUtils.onUpgrade(this);
            }
            // Queued after the preference writes above have been committed, so the workspace load
            // reads the final grid and layout settings.
            postOnLoader(new WorkspaceLoadTask(this));
            // File logging opens only when the debug preference is on and the log is not already
            // open; an IOException is printed and startup continues.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_help_to_debug", false) && !FileLogger.isOpen()) {
                try {
                    FileLogger.open(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FavoriteStore.getInstance(this);

            if (!TextUtils.isEmpty("YOUR_AD_APP_KEY")) {
                AdLoader.load(appContext, "YOUR_AD_APP_KEY", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_1");
            }

            com.lib.ch.ChargingVersionService.getWuGanYeahSDK(this);
            String yeahSDKBoostId = com.lib.ch.ChargingVersionService.getYeahSDKBoostId(this);
            // A boost id of "0" or an empty id means no boost is started.
            if (!TextUtils.isEmpty(yeahSDKBoostId) && !TextUtils.equals("0", yeahSDKBoostId)) {
                BoostManager.getInstance(this).start(yeahSDKBoostId, "", yeahSDKBoostId);
            }
        }

        ChargingUtils.init(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Shuts down the app model first, then releases the charging manager.
        LauncherApp.getInstance().shutdown();
        ChargingManager.getInstance(getApplicationContext()).release();
    }

    @Override
    public void startActivity(Intent intent) {
        // A launch that carries the browser application-id extra is reported to the charging
        // manager before the activity starts; a null intent goes straight to super.
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id"))) {
                ChargingManager.getInstance(this).onBrowserStart();
            }
        }
        super.startActivity(intent);
    }
}
