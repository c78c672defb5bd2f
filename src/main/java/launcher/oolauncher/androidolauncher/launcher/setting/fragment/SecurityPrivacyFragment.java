/*
 * Security and privacy settings screen built from the settings_common_security_and_privacy XML.
 * onCreate loads the preferences and attaches click listeners to the unlock-pattern,
 * app-selection, guest-hidden-apps and kids-zone entries that exist. Without the premium key, it
 * gives the three lock and folder checkboxes a pro layout. onViewCreated removes the list
 * dividers.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public final class SecurityPrivacyFragment extends DeviceProfileFragment {
    /**
     * Each field is null when its key is missing from the XML, and the cast throws if a key maps
     * to another preference type.
     */
    private CheckBoxPreference appLockPref;
    private CheckBoxPreference lockHiddenAppPref;
    private CheckBoxPreference privateFolderPref;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The XML must be loaded before any findPreference call, or every lookup returns null.
        addPreferencesFromResource(R.xml.settings_common_security_and_privacy);
        lockHiddenAppPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        appLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        privateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        // A listener is attached only when its key exists, so a missing entry is skipped instead
        // of causing a crash.
        Preference preference = findPreference("pref_common_change_unlock_pattern");
        if(preference != null)
            preference.setOnPreferenceClickListener(new ChangePatternClickListener(this));
        preference = findPreference("pref_common_select_application");
        if(preference != null)
            preference.setOnPreferenceClickListener(new SelectAppsClickListener(this));
        preference = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if(preference != null)
            preference.setOnPreferenceClickListener(new GuestHiddenAppsClickListener(this));
        preference = findPreference("pref_common_enable_kidzone");
        if(preference != null) {
            // The listener gets the checkbox itself so it can read the toggled state.
            CheckBoxPreference checkboxpreference = (CheckBoxPreference)preference;
            checkboxpreference.setOnPreferenceClickListener(new KidsZoneClickListener(this, checkboxpreference));
        }
        // isCharge belongs to the parent class and is set here from AppUtils.hasPremiumKey using
        // mContext.
        isCharge = AppUtils.hasPremiumKey(mContext, "com.launcher.nicelauncher.prime", "com.launcher.nicelauncher.PREMIUN_KEY");
        // Without the premium key these options are shown as pro-only
        if(!isCharge) {
            if(lockHiddenAppPref != null) {
                lockHiddenAppPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markProPreference(mContext, lockHiddenAppPref);
            }
            if(appLockPref != null) {
                appLockPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markProPreference(mContext, appLockPref);
            }
            if(privateFolderPref != null) {
                privateFolderPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markProPreference(mContext, privateFolderPref);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Setting ColorDrawable(0) as the divider hides the lines between rows; this needs the
        // view, so it runs here and not in onCreate.
        super.onViewCreated(view, bundle);
        ((ListView)view.findViewById(android.R.id.list)).setDivider(new ColorDrawable(0));
    }
}
