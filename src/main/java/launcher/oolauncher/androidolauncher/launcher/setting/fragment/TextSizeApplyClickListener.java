/*
 * Applies the text size dialog's seek bar value when its button is clicked. The progress is stored
 * as the drawer text scale and shown as the preference summary, and then the dialog is closed.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class TextSizeApplyClickListener implements View.OnClickListener {
    final Activity   activity;
    final SeekBar    seekBar;
    final DialogBuilder   helper;
    final ThemePreFragment fragment;

    TextSizeApplyClickListener(ThemePreFragment themePreFragment, Activity activity, SeekBar seekBar, DialogBuilder dialogBuilder) {
        this.fragment = themePreFragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.helper = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        // Progress is a percentage. Dividing by 100.0 keeps the fraction, so progress 120 is
        // stored as 1.2f and summarised as "120%".
        SettingsHelper.setDrawerTextScale(this.activity, (float) (this.seekBar.getProgress() / 100.0));
        fragment.textSizePreference.setSummary(this.seekBar.getProgress() + "%");
        this.helper.dismiss();
    }
}
