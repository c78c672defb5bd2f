/*
 * Click handler in SecurityPrivacyFragment that opens ChoseAppsActivity, with the apps currently
 * stored as locked already selected.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class SelectAppsClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final SecurityPrivacyFragment fragment;

    SelectAppsClickListener(SecurityPrivacyFragment securityprivacyfragment) {
        fragment = securityprivacyfragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Activity activity = fragment.getActivity();
        fragment.getActivity();
        // The locked-app list from SettingsHelper is parsed into component names for preselection.
        // Request code 68 keeps this result apart from the guest-hidden picker's 71, and the title
        // is the select_application title string.
        ChoseAppsActivity.startForResult(activity, AppUtils.parseComponentNames(SettingsHelper.getLockedApps(fragment.getActivity())), "launcher.oolauncher.androidolauncher.launcher;", fragment.getString(R.string.pref_common_select_application_title), 68);
        // Returning true marks the click as handled.
        return true;
    }
}
