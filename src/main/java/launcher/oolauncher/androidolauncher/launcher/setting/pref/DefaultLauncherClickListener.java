/*
 * Logs a click on the preference, then opens the unlock-pattern screen when a pattern is stored,
 * or the security and privacy dialog when none is. It returns false, so the click is reported as
 * not handled.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.SettingsPreFragment;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
    final CommonPrefActivity activity;

    DefaultLauncherClickListener(CommonPrefActivity commonprefactivity) {
        super();
        activity = commonprefactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        String s = SettingsHelper.getUnlockPattern(activity);
        // A null pattern and an empty pattern both count as no pattern.
        if (s != null && !s.isEmpty())
            UnlockPatternActivity.start(activity, 1102, null, null);
        else
            SettingsPreFragment.showSecurityAndPrivacyDialog(activity);
        return false;
    }
}
