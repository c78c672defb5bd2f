/*
 * Saves the drawer background opacity chosen on a seek bar when the dialog's apply button is
 * clicked, updates the opacity preference's summary, and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class OpacityApplyClickListener implements View.OnClickListener {
    final SeekBar seekBar;
    final DialogBuilder dialog;
    final Activity hostActivity;
    final DrawerPrefActivity activity;

    OpacityApplyClickListener(DrawerPrefActivity drawerPrefActivity, Activity hostActivity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.activity = drawerPrefActivity;
        this.hostActivity = hostActivity;
        this.seekBar = seekBar;
        this.dialog = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // The stored alpha is inverted: progress 0 stores 255 and progress 255 stores 0.
        SettingsHelper.setDrawerBgAlpha(this.hostActivity, 255 - this.seekBar.getProgress());
        // The summary shows the slider's own percentage, not the stored alpha: progress 51 gives
        // 5100 / 255 = "20%".
        this.activity.opacityPref.setSummary((this.seekBar.getProgress() * 100) / 255 + "%");
        this.dialog.dismiss();
    }
}
