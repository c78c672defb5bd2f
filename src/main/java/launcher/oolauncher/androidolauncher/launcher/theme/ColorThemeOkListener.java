/*
 * OK button handler for ColorThemeConfigActivity. It always broadcasts ACTION_COLOR_THEME_SETTING
 * with EXTRA_PREF_CHANGE set to true. When a tracked preference changed or the color theme flag
 * was set, it also records the color theme package and name through SettingsHelper and returns
 * RESULT_OK (-1) before finishing. Unlike Cancel, it does not call saveSettings, so edits stay.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ColorThemeOkListener implements View.OnClickListener {
    ColorThemeOkListener(ColorThemeConfigActivity colorThemeConfigActivity) {
        this.activity = colorThemeConfigActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_COLOR_THEME_SETTING");
        intent.putExtra("EXTRA_PREF_CHANGE", true);
        this.activity.sendBroadcast(intent);
        if (this.activity.changed || this.activity.themeActive) {
            SettingsHelper.setThemePackageName(this.activity, "launcher.oolauncher.androidolauncher.launcher.colortheme");
            SettingsHelper.setThemeName(this.activity, this.activity.getResources().getString(R.string.android_color_theme));
            this.activity.setResult(-1);
        }
        this.activity.finish();
    }

    final ColorThemeConfigActivity activity;
}
