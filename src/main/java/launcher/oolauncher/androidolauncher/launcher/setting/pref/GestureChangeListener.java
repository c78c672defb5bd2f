/*
 * Applies the launcher mode chosen in CommonPrefActivity, parsed from the preference's string
 * value. The mode is applied and the change accepted in every case.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class GestureChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    GestureChangeListener(CommonPrefActivity commonprefactivity) {
        super();
        activity = commonprefactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.logPreferenceChange(preference, obj);
        String s = (String) obj;
        int mode = Integer.parseInt(s);
        if (SettingsHelper.getLauncherMode(activity) != mode) {
            // Runs only when the mode differs from the stored one. For example, choosing "3" while
            // mode 1 is stored writes "13" to the swipe-up gesture and skips
            // onLauncherModeChanged. Choosing "0" while 3 is stored calls onLauncherModeChanged
            // and writes "8". Any other mode number only gets the call.
            if (mode == 2 || mode == 4 || mode == 3)
                SettingsHelper.putString(activity, "pref_guesture_swipe_up", "13");
            else {
				Launcher.onLauncherModeChanged();
				if (mode == 1 || mode == 0)
					SettingsHelper.putString(activity, "pref_guesture_swipe_up", "8");
			}
        }

        LauncherSetting.applyLauncherMode(activity, mode);

		return true;
    }
}
