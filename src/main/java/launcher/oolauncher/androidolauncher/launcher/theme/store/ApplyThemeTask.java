/*
 * Runnable that applies the theme at one list position of a ThemeInstalledView. It first asks the
 * view to load that theme's wallpaper. While that call returns true, it sets wallpaperDisabled and
 * reposts itself every 500 ms on the view's handler. Once it returns false, it broadcasts the
 * apply action, records the style, name and package in settings, and moves the selected flag to
 * the new item. In every case it then calls onApplyFinished.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class ApplyThemeTask implements Runnable {
    private final int position;
    private final ThemeInstalledView view;

    ApplyThemeTask(ThemeInstalledView themeApply, int paramInt) {
        view = themeApply;
        position = paramInt;
    }

    @Override
    public final void run() {
        // The position is fixed when the task is built, so the list must still hold that index
        // when the task runs.
        ThemeItem item = view.themes.get(position);
        boolean loadWallpaper = view.loadWallpaper(item.packageName);
        if (loadWallpaper) {
            // Retry until the view is ready to apply the theme.
            view.wallpaperDisabled = true;
            view.handler.postDelayed(this, 500L);
        } else {
            view.wallpaperDisabled = false;
            try {
                if (view.selectedPackage == null) {
                    EventLogger.logEvent(view.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                }
                // With no previous selection, nothing is applied or marked, but onApplyFinished
                // still runs below.
                if (view.selectedPackage != null) {
                    // Broadcast and settings writes only happen when the chosen package differs
                    // from the current one. Reselecting the same theme still refreshes the
                    // selection flags.
                    if ((!view.selectedPackage.equals(item.packageName) ? 1 : 0) != 0) {
                        Intent localIntent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_APPLY_THEME");
                        localIntent.putExtra("EXTRA_THEME_PKG", item.packageName);
                        localIntent.putExtra("EXTRA_THEME_NAME", item.name);
                        view.context.sendBroadcast(localIntent);
                        // Choosing androidN_1 forces the "clip" style. Leaving androidN_1 while
                        // "clip" is set falls back to "line". This check reads the stored package,
                        // so it must run before setThemePackage overwrites it.
                        if (TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidN_1", item.packageName)) {
                            SettingsHelper.setThemeStyle(view.context, "clip");
                        } else if (TextUtils.equals(SettingsHelper.getThemePackage(view.context), "launcher.oolauncher.androidolauncher.launcher.androidN_1") && TextUtils.equals(SettingsHelper.getThemeStyle(view.context), "clip")) {
                            SettingsHelper.setThemeStyle(view.context, "line");
                        }
                        SettingsHelper.setThemeName(view.context, item.name);
                        SettingsHelper.setThemePackage(view.context, item.packageName);
                    }
                    // Only a previous package with a recorded position is unticked.
                    if (view.positions.get(view.selectedPackage) != null) {
                        view.themes.get(view.positions.get(view.selectedPackage)).selected = false;
                    }
                    view.selectedPackage = item.packageName;
                    item.selected = true;
                }
            } catch (Exception e) {
                // The exception is only logged, so onApplyFinished is still reached after a
                // failure.
                EventLogger.logEvent(view.context, "ThemeStore", "applyTheme_run_ex");
            }
            view.onApplyFinished();
        }
    }
}
