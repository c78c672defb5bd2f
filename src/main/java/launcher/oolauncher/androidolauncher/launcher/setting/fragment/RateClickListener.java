/*
 * Click handler that logs the click and opens the rating flow through AboutPreFragment.rateApp for
 * the hosting activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class RateClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The field is typed as DeviceProfileFragment, so any subclass, such as SettingsPreFragment,
     * can own it.
     */
    final DeviceProfileFragment fragment;

    RateClickListener(DeviceProfileFragment settingsPreFragment) {
        fragment = settingsPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        AboutPreFragment.rateApp(fragment.getActivity());
        return false;
    }
}
