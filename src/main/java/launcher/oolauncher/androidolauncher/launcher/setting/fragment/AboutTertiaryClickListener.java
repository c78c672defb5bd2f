/*
 * Click handler on an AboutPreFragment preference: it logs the click, passes the hosting activity
 * to AboutPreFragment.rateApp, and returns false, leaving the click unconsumed so default
 * preference handling continues.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class AboutTertiaryClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    AboutTertiaryClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        AboutPreFragment.rateApp(fragment.getActivity());
        return false;
    }
}
