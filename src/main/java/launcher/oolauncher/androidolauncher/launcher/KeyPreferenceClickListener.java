/*
 * Records a tap on a preference through LauncherSetting.onPreferenceClicked. It returns false so
 * the preference's own default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class KeyPreferenceClickListener implements OnPreferenceClickListener {
    final LauncherSetting setting;

    KeyPreferenceClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        try {
            preference.getKey();
        } catch (Exception e) {
        }
        return false;
    }
}
