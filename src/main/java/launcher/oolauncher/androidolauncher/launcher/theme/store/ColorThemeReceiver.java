package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Hears the colour theme being confirmed (ACTION_COLOR_THEME_SETTING): the installed tab marks
 * the theme applied now and reloads when the tab activity shows again.
 */
final class ColorThemeReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ColorThemeReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.installedView != null) {
            this.activity.installedView.setHeading(SettingsHelper.getThemePackage(context));
        }
        this.activity.needsRefresh = true;
    }
}
