/*
 * Runnable that saves the activity's theme name and package through SettingsHelper, then applies
 * that package's wallpaper; it reads the activity's appName and pkg fields when it runs, not when
 * it is built.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ApplyThemeRunnable implements Runnable {

IconThemeApplyActivity activity;
ApplyThemeRunnable(IconThemeApplyActivity activity2) {
	activity = activity2;
}

@Override
public final void run() {
    SettingsHelper.setIconThemeName(activity, activity.appName);
	SettingsHelper.setIconThemePackage(activity, activity.pkg);
	IconThemeApplyActivity.applyThemeWallpaper(activity, activity.pkg);
}
}
