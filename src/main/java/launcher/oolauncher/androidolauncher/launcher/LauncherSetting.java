package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * The settings activity (setting.pref.SettingsActivity runs as one): while it is open, GoogleNowReceiver
 * keeps its "swipe left for Google" box in step with the sidebar's; it holds the unread widget box and the
 * widget host of that box's picker. Its static helpers serve the settings screens: click and change logging,
 * the sidebar shortcut picker, the sidebar-everywhere handle switch, the launcher mode and the default-home
 * checks. The screens themselves are the fragments under setting.fragment.
 */
public class LauncherSetting extends AppCompatActivity {

    /** Broadcast sent when the sidebar's "swipe left for Google" box changes (extra "extra_boolean"). */
    public static final String ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW = "launcher.oolauncher.androidolauncher.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW";

    /** Request code of the sidebar shortcut picker, the same as the sidebar's own slot picker. */
    static final int REQUEST_PICK_SIDEBAR_SHORTCUT = 68;

    /** The desktop screen's "swipe left for Google" box while that screen is open (else null). */
    public CheckBoxPreference googleNowPref;
    /** The desktop screen's infinite scrolling box, which the Google Now page turns off (else null). */
    public CheckBoxPreference googleNowConflictPref;
    /** The unread screen's WhatsApp box, which leads to the unread widget's picker. */
    public CheckBoxPreference unreadWidgetPref;
    /** Host that gives the unread widget its id; made on first use. */
    LauncherAppWidgetHost widgetHost;
    private GoogleNowReceiver googleNowReceiver;

    /** Starts hearing the sidebar's Google Now switch (only this app sends it). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleNowReceiver = new GoogleNowReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(googleNowReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(googleNowReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(googleNowReceiver);
        super.onDestroy();
    }

    /** Logs a click on a preference. */
    public static void onPreferenceClicked(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
    }

    /** Same as {@link #onPreferenceClicked}. */
    public static void perform(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
    }

    /** Same as {@link #onPreferenceClicked}. */
    public static void onPreferenceAction(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
    }

    /** Same as {@link #onPreferenceClicked}. */
    public static void logPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
    }

    /** Logs a changed preference with its new value. */
    public static void logPreferenceChange(Preference preference, Object value) {
        SettingsActivity.logPreferenceChange(preference, value);
    }

    /** Same as {@link #logPreferenceChange}. */
    public static void onPreferenceValueChange(Preference preference, Object value) {
        SettingsActivity.logPreferenceChange(preference, value);
    }

    /** Same as {@link #logPreferenceChange}. */
    public static void applySetting(Preference preference, Object value) {
        SettingsActivity.logPreferenceChange(preference, value);
    }

    /** Logs an event with a value. */
    public static void logEvent(String event, String value, Context context) {
        EventLogger.logEvent(context, event, value);
    }

    /** Same as {@link #logEvent}. */
    public static void logClick(String event, String value, Context context) {
        EventLogger.logEvent(context, event, value);
    }

    /** Same as {@link #logEvent}. */
    public static void trackEvent(String event, String value, Context context) {
        EventLogger.logEvent(context, event, value);
    }

    /** Logs an event. */
    public static void recordEvent(String event, Context context) {
        EventLogger.logEvent(context, event);
    }

    /** Same as {@link #recordEvent}. */
    public static void recordClick(String event, Context context) {
        EventLogger.logEvent(context, event);
    }

    /** Logs that a pro row (key, its title) of a list preference was chosen. */
    public static void onPrimeItemSelected(String key, String title, Context context) {
        EventLogger.logEvent(context, "SettingsPrimeItem_" + key, title);
    }

    /** Same as {@link #onPrimeItemSelected}. */
    public static void onPrimeEntrySelected(String key, String title, Context context) {
        onPrimeItemSelected(key, title, context);
    }

    /**
     * A nested screen that its click has just opened in a window over the settings gets the settings' bar
     * with the screen's title above its list.
     */
    public static void showScreen(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        if (dialog == null) {
            return;
        }
        View list = dialog.findViewById(android.R.id.list);
        View host = LayoutInflater.from(dialog.getContext()).inflate(R.layout.settings_activity, null);
        ((ViewGroup) list.getParent()).removeView(list);
        ((ViewGroup) host.findViewById(R.id.fragment_container)).addView(list);
        ((Toolbar) host.findViewById(R.id.toolbar)).setTitle(screen.getTitle());
        dialog.setContentView(host);
    }

    /** Logs a click on a colour preference. */
    public static void onColorPreferenceClicked(String key, Context context) {
        EventLogger.logEvent(context, "SettingsActivity_onPreferenceClick", key);
    }

    /**
     * Lets the user pick the app of a sidebar shortcut slot (stored under key as
     * "pkg;cls;label"), as the sidebar's own slot picker does.
     */
    public static void pickSidebarShortcut(Activity activity, String current, String key) {
        ChoseNotificationAppActivity.start(activity, current, key, REQUEST_PICK_SIDEBAR_SHORTCUT);
    }

    /**
     * Switches the floating sidebar handle (sidebar everywhere) on or off: stores drag_handle_enable
     * and asks LauncherService to start (300) or stop (301) the sidebar, which shows or removes the handle.
     */
    public static void setToucherServiceEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("drag_handle_enable", enabled).apply();
        context.startService(new Intent("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_SIDEBAR")
                .setClass(context, LauncherService.class).setFlags(enabled ? 300 : 301));
    }

    /** Stores the launcher mode (0 to 4) the common settings list chose. */
    public static void applyLauncherMode(Context context, int mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_launcher_mode", mode).apply();
    }

    /** Same as {@link SettingsActivity#shouldUseResolverActivity}. */
    public static boolean shouldUseResolverActivity(Context context) {
        return SettingsActivity.shouldUseResolverActivity(context);
    }

    /** Whether the system resolves HOME to this app. */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Drops this app's choice as the default home. */
    public static void clearDefaultLauncher(Context context) {
        SettingsActivity.clearDefaultLauncher(context);
    }
}
