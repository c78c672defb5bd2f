/*
 * Applies the value chosen on the size seek bar. It saves the value as a fraction through
 * SettingsHelper, shows the percentage on sizePercentPref, and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SizeApplyClickListener implements OnClickListener {
    final Activity activity;
    final DialogBuilder dialog;
    final LauncherSetting setting;
    final SeekBar seekBar;

    SizeApplyClickListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        // Dividing by 100.0d keeps the fraction. Progress 90 is saved as 0.9f, not the 0 that
        // integer division would give.
        SettingsHelper.setSizePercent(this.activity, (float) (this.seekBar.getProgress() / 100.0d));
        // The summary shows the raw progress, so 90 reads "90%".
        this.setting.sizePercentPref.setSummary(String.valueOf(this.seekBar.getProgress()) + "%");
        this.dialog.dismiss();
    }
}
