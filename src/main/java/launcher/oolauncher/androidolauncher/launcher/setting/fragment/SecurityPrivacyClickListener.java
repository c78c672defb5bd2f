/*
 * Controls entry to the security and privacy settings. When no unlock pattern is saved, it shows
 * an explanatory dialog. Otherwise it starts the pattern unlock screen with request code 1102.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class SecurityPrivacyClickListener implements Preference.OnPreferenceClickListener {

    final SettingsPreFragment fragment;

    SecurityPrivacyClickListener(SettingsPreFragment settingsPreFragment) {
        fragment = settingsPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        String pass = SettingsHelper.getUnlockPattern(fragment.getActivity());
        // Both null and empty count as no pattern set.
        if (pass == null || pass.isEmpty()) {
            SettingsPreFragment.showSecurityAndPrivacyDialog(fragment.getActivity());
        } else {
            // Request code 1102 matches the case in SettingsPreFragment.onActivityResult that
            // opens CommonSecurityAndPrivacyPrefActivity on RESULT_OK.
            UnlockPatternActivity.start(fragment.getActivity(), 1102, null, null);
        }
        return false;
    }
}
