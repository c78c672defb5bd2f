/*
 * On each click, copies the checkbox's current checked state into stored settings through
 * SettingsHelper.saveCheckedState, using the fragment's activity as the context.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class DesktopCheckBoxClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;
    final CheckBoxPreference preference;

    DesktopCheckBoxClickListener(DesktopPreFragment fragment, CheckBoxPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clickedPreference) {
        // Reads the preference given at construction, not the clickedPreference argument; both
        // branches pass the state as a literal, so checked stores true and unchecked stores false.
        if (preference.isChecked()) {
            SettingsHelper.saveCheckedState(fragment.getActivity(), true);
        } else {
            SettingsHelper.saveCheckedState(fragment.getActivity(), false);
        }
        return false;
    }
}
