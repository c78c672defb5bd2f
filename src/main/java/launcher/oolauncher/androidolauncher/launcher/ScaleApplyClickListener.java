/*
 * Applies a scale chosen on a seek bar whose progress is offset by 50, so progress 0 means 50% and
 * progress 50 means 100%. Only a dialog opened for the activity's scalePref saves the drawer
 * scale. Any preference gets its summary updated before the dialog is dismissed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ScaleApplyClickListener implements View.OnClickListener {
    final DialogBuilder dialog;
    final SeekBar seekBar;
    final Preference preference;
    final DrawerPrefActivity activity;
    final Activity hostActivity;

    ScaleApplyClickListener(DrawerPrefActivity drawerPrefActivity, Preference preference, Activity hostActivity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.activity = drawerPrefActivity;
        this.preference = preference;
        this.hostActivity = hostActivity;
        this.seekBar = seekBar;
        this.dialog = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // This is a reference comparison, so only the exact scalePref instance triggers saving.
        if (this.preference == this.activity.scalePref) {
            // Saved as a fraction: progress 70 gives (70 + 50) / 100 = 1.2.
            SettingsHelper.setDrawerScale(this.hostActivity, (float) ((((double) (this.seekBar.getProgress() + 50)) * 1.0d) / 100.0d));
        }
        this.preference.setSummary((this.seekBar.getProgress() + 50) + "%");
        this.dialog.dismiss();
    }
}
