/*
 * Preference click handler that reports the click to LauncherSetting.onSettingClicked, then opens
 * the store page for a fixed package name through AppUtils.openMarket.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class PrimeAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrimeAppClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        AppUtils.openMarket((Context) launcherSetting, "com.launcher.nicelauncher.prime");
        // The package is a constant, unlike the handler that uses the activity's own package name.
        return false;
    }
}
