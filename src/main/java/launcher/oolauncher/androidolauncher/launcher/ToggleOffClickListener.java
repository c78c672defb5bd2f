package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Tap handler that calls perform on the preference and then LauncherSetting.toggle with false for
 * this activity, always passing false, never true.
 */
final class ToggleOffClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ToggleOffClickListener(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.toggle(this.setting, false);
        return false;
    }
}
