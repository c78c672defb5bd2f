/*
 * Click handler in AboutPreFragment: it logs the click, stores an exit-request flag through
 * SettingsHelper, then finishes the hosting activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class ExitClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    ExitClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The flag is written before finish(), so it is already stored when the activity closes.
        SettingsHelper.setExitRequested(fragment.getActivity(), true);
        fragment.getActivity().finish();
        return false;
    }
}
