/*
 * Opens the theme store from settings. It calls perform, then LauncherSetting.onStoreClick, and
 * then starts KKStoreTabHostActivity with false as its flag.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;

final class StoreOpenClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    StoreOpenClickListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // onStoreClick runs before the store activity is started, so its work happens while
        // settings is still the foreground activity.
        LauncherSetting.onStoreClick(this.setting);
        KKStoreTabHostActivity.start(this.setting, false);
        return false;
    }
}
