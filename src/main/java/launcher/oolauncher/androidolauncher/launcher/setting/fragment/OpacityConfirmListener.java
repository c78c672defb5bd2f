/*
 * Confirm handler of the drawer text size dialog. It converts the seek bar percentage to a factor,
 * saves it, updates the drawerTextSize summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class OpacityConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;

    OpacityConfirmListener(final DrawerPreFragment _drawerPreFragment, final Activity _activity, final SeekBar _bar, final DialogBuilder _dialog) {
        this.fragment = _drawerPreFragment;
        this.activity = _activity;
        this.bar = _bar;
        this.dialog = _dialog;
    }

    public final void onClick(final View view) {
        // Progress is a plain percentage with no offset: 120 saves 1.2f and 0 saves 0.0f.
        SettingsHelper.setDrawerTextSize(this.activity, (float) (this.bar.getProgress() / 100.0));
        // The summary shows the raw progress, so the example above reads "120%".
        this.fragment.drawerTextSize.setSummary(new StringBuilder().append(this.bar.getProgress()).append("%").toString());
        this.dialog.dismiss();
    }
}
