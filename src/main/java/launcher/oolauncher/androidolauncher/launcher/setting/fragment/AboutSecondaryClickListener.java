/*
 * Click handler on an AboutPreFragment preference: after logging the click it calls
 * AboutPreFragment.openTermsPage with the hosting activity, then returns false so the framework's
 * default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class AboutSecondaryClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    AboutSecondaryClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        AboutPreFragment.openTermsPage(fragment.getActivity());
        return false;
    }
}
