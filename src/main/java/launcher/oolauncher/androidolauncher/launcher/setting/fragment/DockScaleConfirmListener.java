/*
 * Confirm button of the dock icon size dialog: stores seek bar progress plus 50, divided by 100,
 * as the dock icon scale, shows that percentage on iconSizePref and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DockScaleConfirmListener implements View.OnClickListener {
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;
    final DockPreFragment fragment;

    DockScaleConfirmListener(DockPreFragment fragment, Activity activity, SeekBar bar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.bar = bar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // E.g. progress 25 becomes 75, stored as 0.75f and shown as "75%"; the double division
        // keeps the fraction.
        SettingsHelper.setDockIconScale(activity, (float) ((bar.getProgress() + 50) / 100D));
        fragment.iconSizePref.setSummary(bar.getProgress() + 50 + "%");
        dialog.dismiss();
    }
}
