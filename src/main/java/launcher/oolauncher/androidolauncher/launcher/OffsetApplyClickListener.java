/*
 * On click, saves the seek bar value shifted by 50 through SettingsHelper.setOffset, so that
 * progress 0 means 50%. It then updates the offset summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class OffsetApplyClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;

    OffsetApplyClickListener(LauncherSetting setting, Activity activity, SeekBar bar, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.bar = bar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Progress 30 stores (30 + 50) / 100 = 0.8 and shows "80%".
        SettingsHelper.setOffset(this.activity, (float) ((this.bar.getProgress() + 50) / 100.0d));
        this.setting.offsetSummary.setSummary((this.bar.getProgress() + 50) + "%");
        this.dialog.dismiss();
    }
}
