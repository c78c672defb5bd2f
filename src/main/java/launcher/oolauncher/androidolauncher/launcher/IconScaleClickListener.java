/*
 * On click, saves the seek bar's progress as an icon scale fraction and shows it as a percent
 * summary.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class IconScaleClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final SeekBar bar;

    IconScaleClickListener(LauncherSetting setting, Activity activity, SeekBar bar) {
        this.setting = setting;
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        // Progress 85 is stored as 0.85 and shown as "85%".
        SettingsHelper.setIconScale(this.activity, (float) (this.bar.getProgress() / 100.0d));
        this.setting.iconScaleSummary.setSummary(this.bar.getProgress() + "%");
    }
}
