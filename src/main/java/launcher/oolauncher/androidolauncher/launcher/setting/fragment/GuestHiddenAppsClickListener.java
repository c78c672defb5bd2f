/*
 * Click handler in SecurityPrivacyFragment that opens the ChoseAppsActivity picker, with the apps
 * currently stored as hidden in guest mode already selected.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class GuestHiddenAppsClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final SecurityPrivacyFragment fragment;

    GuestHiddenAppsClickListener(SecurityPrivacyFragment securityprivacyfragment) {
        fragment = securityprivacyfragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Activity activity = fragment.getActivity();
        fragment.getActivity();
        // The stored guest-hidden list is parsed into component names for preselection. The picker
        // title is the preference's title string, and request code 71 keeps this result apart from
        // the app-lock picker, which uses 68.
        ChoseAppsActivity.startForResult(activity, AppUtils.parseComponentNames(SettingsHelper.getGuestHiddenApps(fragment.getActivity())), "launcher.oolauncher.androidolauncher.launcher;", fragment.getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
        // True marks the click handled, unlike the About screen listeners.
        return true;
    }
}
