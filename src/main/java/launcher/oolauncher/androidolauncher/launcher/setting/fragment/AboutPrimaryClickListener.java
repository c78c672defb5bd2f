/*
 * Click handler on an AboutPreFragment preference: it logs the click, calls
 * AboutPreFragment.openPrivacyPage with the hosting activity, and returns false so the click stays
 * unconsumed and default preference handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class AboutPrimaryClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    AboutPrimaryClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        AboutPreFragment.openPrivacyPage(fragment.getActivity());
        return false;
    }
}
