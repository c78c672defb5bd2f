/*
 * Handles a click on an about-screen preference. It reports the click through SettingsActivity,
 * opens the help page using the fragment's activity, and returns false so the framework's default
 * click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutClickListener(AboutPreFragment aboutPreFragment) {
        this.fragment = aboutPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceAction(preference);
        AboutPreFragment.openHelpPage(fragment.getActivity());
        return false;
    }
}
