/*
 * Click handler for an AboutPreFragment preference: it logs the click through SettingsActivity,
 * then opens the market page for this app's own package name.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class AboutActionClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    AboutActionClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The package name is read from the hosting activity at click time, so the fragment must
        // still be attached or getActivity() returns null.
        AppUtils.openMarket(fragment.getActivity(), fragment.getActivity().getPackageName());
        return false;
    }
}
