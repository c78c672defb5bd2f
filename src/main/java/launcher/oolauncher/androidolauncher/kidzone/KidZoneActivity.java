package launcher.oolauncher.androidolauncher.kidzone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * The kid screen: the apps the parent allowed, and the settings and exit buttons, both behind the
 * launcher's unlock pattern. Entering saves the radios and starts KidZoneService; when the time is
 * up the lock covers the screen until the parent draws the pattern.
 */
public class KidZoneActivity extends Activity {
    /** Covers the kid screen once the time is up. */
    View lockView;
    SharedPreferences prefs;
    GridView appsGrid;
    /** Set when the parent opens the settings: the service reloads the allowed apps on return. */
    boolean settingsOpened;
    /** Set when Kids Zone is left, so the service is no longer asked to bring this screen back. */
    boolean leaving;
    private BroadcastReceiver screenLockReceiver = new ScreenLockReceiver(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, KidZoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The parent unlocked the settings: the check pauses until this screen shows again. */
    static void markSettingsOpened(KidZoneActivity activity) {
        activity.settingsOpened = true;
    }

    /** Asks for the unlock pattern in a dialog and hands the result to the listener. */
    static void showUnlockDialog(KidZoneActivity activity, UnlockListener listener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        KidzoneLockView lock = new KidzoneLockView(activity);
        lock.setUnlockListener(new DismissOnResultListener(activity, listener, dialog));
        dialog.setTitleText(R.string.unlock_draw_pattern);
        dialog.setCustomView(lock);
        dialog.show();
    }

    /** Puts back the radios saved on entering. */
    static void restoreRadios(KidZoneActivity activity) {
        ConnectionUtils.setWifiEnabled2(activity, ConnectionUtils.isWifiEnabled(activity));
        ConnectionUtils.setMobileDataEnabled(activity, ConnectionUtils.isGprsEnabled(activity));
        if (Build.VERSION.SDK_INT < 17) {
            ConnectionUtils.setAirplaneMode(activity, activity.prefs.getBoolean("key_airplane_is_enable", false));
        }
    }

    /** Leaves Kids Zone: the launcher is told, and this screen closes. */
    static void leaveKidZone(KidZoneActivity activity) {
        activity.leaving = true;
        activity.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_KIDZONE_FINISH"));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_activity);
        this.prefs = getSharedPreferences("Kids_Zone", 4);
        this.lockView = findViewById(R.id.kidzone_lock);
        findViewById(R.id.kidzone_unlock).setOnClickListener(new UnlockClickListener(this));
        View.OnClickListener buttonListener = new PatternButtonListener(this);
        findViewById(R.id.kidzone_settings).setOnClickListener(buttonListener);
        findViewById(R.id.kidzone_exit).setOnClickListener(buttonListener);
        this.appsGrid = (GridView) findViewById(R.id.kidzone_apps);
        this.appsGrid.setEmptyView(findViewById(R.id.kidzone_empty));
        this.appsGrid.setOnItemClickListener(new AppLaunchClickListener(this));
        registerReceiver(this.screenLockReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.kidszone.ACTION_TIMES_UP"));

        // Without a pattern nothing could unlock the settings or the exit: the parent sets one first.
        if (TextUtils.isEmpty(SettingsHelper.getLockPattern(this))) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitleText(R.string.kidzone_title).setPromptText(R.string.kidzone_no_pattern);
            dialog.setConfirmButton(new PrefDialogClickListener(this, dialog));
            dialog.show();
            return;
        }
        if (KidZoneService.instance == null) {
            saveRadios();
            KidZoneService.start(this);
        }
        if (this.prefs.getBoolean("key_first_running", true)) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitleText(R.string.kidzone_title).setPromptText(R.string.kidzone_first_run_tip);
            dialog.setConfirmButton(new FirstRunDismissListener(this, this.prefs, dialog));
            dialog.show();
        }
    }

    /** Remembers the radios as they are on entering, for restoreRadios to put back. */
    private void saveRadios() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        this.prefs.edit().putBoolean("key_wifi_is_enable", wifi.isWifiEnabled())
                .putBoolean("key_gprs_is_enable", ConnectionUtils.isMobileDataEnabled(this)).commit();
        if (Build.VERSION.SDK_INT < 17) {
            ConnectionUtils.syncAirplaneModeSetting(this);
            if (this.prefs.getBoolean("air_plane_mode", false)) {
                ConnectionUtils.setAirplaneMode(this, true);
            }
        }
    }

    /** Time is up: the "time is up" dialog asks for the parent's unlock. */
    final void refreshLock() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitleText(R.string.kidzone_time_up).setUnlockButton(new DialogUnlockClickListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.appsGrid.setAdapter(new KidzoneAppAdapter(this, KidzoneAppAdapter.loadApps(this, true), false));
        if (KidZoneService.instance != null) {
            KidZoneService.instance.pendingReturn = false;
        }
        if (this.settingsOpened) {
            this.settingsOpened = false;
            KidZoneService.start(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (KidZoneService.instance != null) {
            KidZoneService.instance.pendingReturn = !this.leaving;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.screenLockReceiver);
        super.onDestroy();
    }
}
