package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.HomeReset;

/**
 * The common settings (opened from the kid zone and the launcher's prompts): default home app,
 * notification toolbar, the launcher mode, and the security and privacy entry behind the unlock pattern.
 */
public class CommonPrefActivity extends PreferenceActivity {

    CheckBoxPreference defaultLauncherPref;
    CheckBoxPreference statusCheckBox;
    /** Set while the default-home dialog is open; its dismissal then restores the checkbox. */
    boolean revertOnDismiss = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonPrefActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as {@link #start}. */
    public static void launch(Context context) {
        start(context);
    }

    /**
     * Lets the user choose the home app: enables the dummy HOME activity HomeReset, so the system
     * has two homes and asks again, and sends the HOME intent.
     */
    public static void selectDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName homeReset = new ComponentName(context, HomeReset.class);
        pm.setComponentEnabledSetting(homeReset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        if (LauncherSetting.shouldUseResolverActivity(context)) {
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            pm.setComponentEnabledSetting(homeReset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /** Checks the default-home box when the system resolves HOME to this app. */
    final void resetDefaultLauncherPref() {
        if (defaultLauncherPref != null) {
            defaultLauncherPref.setChecked(LauncherSetting.isDefaultLauncher(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_common);
        defaultLauncherPref = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        defaultLauncherPref.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        statusCheckBox = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        statusCheckBox.setChecked(SettingsHelper.isStatusEnabled(this));
        statusCheckBox.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        // the launcher mode is stored as a number by GestureChangeListener, so the list shows it from there
        ListPreference modePref = (ListPreference) findPreference("pref_launcher_mode");
        modePref.setValue(String.valueOf(SettingsHelper.getLauncherMode(this)));
        modePref.setOnPreferenceChangeListener(new GestureChangeListener(this));
        Preference security = findPreference("pref_common_security_and_privacy");
        security.setOnPreferenceClickListener(new DefaultLauncherClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetDefaultLauncherPref();
    }

    /** A correct unlock pattern (request 1102) opens the security and privacy screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            CommonSecurityAndPrivacyPrefActivity.start(this);
        }
    }
}
