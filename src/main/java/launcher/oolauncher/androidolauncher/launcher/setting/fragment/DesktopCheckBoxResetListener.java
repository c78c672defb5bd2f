/*
 * When a desktop checkbox is clicked and ends up checked, turns a related option off through
 * SettingsHelper.setRelatedOptionEnabled, after passing the click to
 * SettingsActivity.notifyPreferenceClick.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopCheckBoxResetListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;
    final CheckBoxPreference preference;

    DesktopCheckBoxResetListener(DesktopPreFragment fragment, CheckBoxPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clickedPreference) {
        SettingsActivity.notifyPreferenceClick(clickedPreference);
        // Only the checked case writes anything; unchecking the box leaves the related option as
        // it is rather than switching it back on.
        if (preference.isChecked()) {
            SettingsHelper.setRelatedOptionEnabled(fragment.getActivity(), false);
        }
        return false;
    }
}
