/*
 * Preference click handler that reports the click to LauncherSetting.onSettingClicked, then opens
 * the store page for the settings activity's own package through AppUtils.openMarket.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PreferenceClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        AppUtils.openMarket((Context) launcherSetting, launcherSetting.getPackageName());
        // Returning false means the click is not reported as handled.
        return false;
    }
}
