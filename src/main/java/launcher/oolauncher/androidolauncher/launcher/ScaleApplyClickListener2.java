/*
 * Confirm handler for the scale dialog. The seek bar progress is offset by 50 and divided by 100,
 * then saved to whichever of the three scale settings matches the preference the dialog was opened
 * for. The summary is updated and the dialog closed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ScaleApplyClickListener2 implements OnClickListener {
    final Activity activity;
    final DialogBuilder dialog;
    final Preference preference;
    final LauncherSetting setting;
    final SeekBar seekBar;

    ScaleApplyClickListener2(LauncherSetting launcherSetting, Preference preference, Activity activity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.setting = launcherSetting;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialogBuilder;
    }

    /**
     * Progress 30 becomes (30 + 50) / 100.0 = 0.8f, with summary "80%".
     */
    public final void onClick(View view) {
        // Matched by reference against the three preference fields on LauncherSetting.
        if (this.preference == this.setting.firstScalePref) {
            SettingsHelper.setFirstScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0d));
        } else if (this.preference == this.setting.secondScalePref) {
            SettingsHelper.setSecondScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0d));
        } else if (this.preference == this.setting.thirdScalePref) {
            SettingsHelper.setThirdScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0d));
        }
        // Runs even when no branch matched. In that case the summary changes but no scale is
        // saved.
        this.preference.setSummary(String.valueOf(this.seekBar.getProgress() + 50) + "%");
        this.dialog.dismiss();
    }
}
