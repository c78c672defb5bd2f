/*
 * Logs a click on the preference, then opens the lock pattern screen from the security and privacy
 * fragment's activity with request code 1100.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.locker.ChooseLockPattern;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class ChangePatternClickListener implements android.preference.Preference.OnPreferenceClickListener {

    /**
     * The fragment is read at click time, so the pattern screen starts from whatever activity it
     * is attached to then.
     */
    final SecurityPrivacyFragment fragment;

    ChangePatternClickListener(SecurityPrivacyFragment securityprivacyfragment) {
        fragment = securityprivacyfragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // 1100 is the request code the activity's result handling must match.
        ChooseLockPattern.start(fragment.getActivity(), 1100);
        // Returning true consumes the click.
        return true;
    }
}
