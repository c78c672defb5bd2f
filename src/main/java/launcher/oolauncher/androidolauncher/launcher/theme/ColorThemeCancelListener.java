/*
 * Cancel button handler for ColorThemeConfigActivity. saveSettings writes back the values the
 * activity loaded when it was created, and the activity then finishes without the broadcast or
 * theme switch that OK performs.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.view.View;

final class ColorThemeCancelListener implements View.OnClickListener {
    ColorThemeCancelListener(ColorThemeConfigActivity colorThemeConfigActivity) {
        this.activity = colorThemeConfigActivity;
    }

    public final void onClick(View view) {
        this.activity.saveSettings();
        this.activity.finish();
    }

    final ColorThemeConfigActivity activity;
}
