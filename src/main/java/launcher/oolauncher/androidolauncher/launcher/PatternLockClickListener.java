/*
 * Handles a tap on the pattern-lock entry. A non-empty saved unlock pattern from SettingsHelper
 * opens UnlockPatternActivity. A null or empty one starts the creation flow through
 * LauncherSetting.createUnlockPattern.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class PatternLockClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;


    PatternLockClickListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        String local = SettingsHelper.getUnlockPattern(this.setting);
        // Null and empty string are treated the same, as no pattern saved.
        if (local != null && !local.isEmpty()) {
            // The two trailing null arguments and the code 1102 go to UnlockPatternActivity.start
            // as they are.
            UnlockPatternActivity.start(this.setting, 1102, null, null);
        } else {
            LauncherSetting.createUnlockPattern(this.setting);
        }
        return false;
    }
}
