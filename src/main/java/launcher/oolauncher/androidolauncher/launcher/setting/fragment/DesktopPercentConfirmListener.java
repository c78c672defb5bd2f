/*
 * Confirm button of the desktop text size dialog: stores the seek bar position as a text scale
 * factor, shows it as a percent on textSizePref and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DesktopPercentConfirmListener implements View.OnClickListener {
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;
    final DesktopPreFragment fragment;

    DesktopPercentConfirmListener(DesktopPreFragment fragment, Activity activity, SeekBar bar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.bar = bar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Progress is a whole percent divided by 100 as a double, e.g. 85 stores 0.85f; integer
        // division would have stored 0.
        SettingsHelper.setDesktopTextScale(activity, (float) (bar.getProgress() / 100D));
        fragment.textSizePref.setSummary(bar.getProgress() + "%");
        dialog.dismiss();
    }
}
