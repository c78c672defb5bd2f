/*
 * On click, stores the shifted seek bar value through SettingsHelper.setOffsetValue, updates the
 * offsetSetSummary preference and dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class OffsetSetClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;

    OffsetSetClickListener(LauncherSetting setting, Activity activity, SeekBar bar, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.bar = bar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The +50 shift matches the label listeners: progress 10 saves (10 + 50) / 100 = 0.6 and
        // shows "60%".
        SettingsHelper.setOffsetValue(this.activity, (float) ((this.bar.getProgress() + 50) / 100.0d));
        this.setting.offsetSetSummary.setSummary((this.bar.getProgress() + 50) + "%");
        this.dialog.dismiss();
    }
}
