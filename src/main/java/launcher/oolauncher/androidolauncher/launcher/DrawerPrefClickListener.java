/*
 * Opens DrawerPrefActivity when its preference is tapped and returns true, so the preference does
 * no further default handling.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class DrawerPrefClickListener implements OnPreferenceClickListener {
    final LauncherSetting setting;

    DrawerPrefClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.start(this.setting.getApplicationContext());
        return true;
    }
}
