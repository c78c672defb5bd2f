/*
 * Applies the value chosen on the icon-size seek bar. It saves the value as a fraction through
 * SettingsHelper, shows it as a percentage on iconPercentPref, and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class IconApplyClickListener implements OnClickListener {
    final Activity activity;
    final DialogBuilder dialog;
    final LauncherSetting setting;
    final SeekBar seekBar;

    IconApplyClickListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        // The division uses 100.0d so the result is not cut to zero by integer division. Progress
        // 75 is stored as 0.75f.
        SettingsHelper.setIconPercent(this.activity, (float) (this.seekBar.getProgress() / 100.0d));
        // The summary shows the raw progress, so 75 becomes "75%".
        this.setting.iconPercentPref.setSummary(String.valueOf(this.seekBar.getProgress()) + "%");
        this.dialog.dismiss();
    }
}
