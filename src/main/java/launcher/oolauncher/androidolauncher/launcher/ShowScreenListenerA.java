package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

/**
 * Opens a nested preference screen on click. It records the click, then passes the screen given at
 * construction, not the clicked preference, to LauncherSetting.showScreen.
 */
public final class ShowScreenListenerA implements OnPreferenceClickListener {
    final PreferenceScreen preferenceScreen;
    final LauncherSetting setting;

    public ShowScreenListenerA(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.setting = launcherSetting;
        this.preferenceScreen = preferenceScreen;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.showScreen(this.preferenceScreen);
        // False lets the preference's default click handling continue after the screen is shown.
        return false;
    }
}
