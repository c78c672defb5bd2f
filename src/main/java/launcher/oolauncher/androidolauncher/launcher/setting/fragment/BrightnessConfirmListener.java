/*
 * Confirm handler of the drawer brightness dialog. It saves the seek bar value, updates the
 * summary of the fragment's iconBgTransparent preference and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class BrightnessConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;

    BrightnessConfirmListener(final DrawerPreFragment _drawerPreFragment, final Activity _activity, final SeekBar _bar, final DialogBuilder _dialog) {
        this.fragment = _drawerPreFragment;
        this.activity = _activity;
        this.bar = _bar;
        this.dialog = _dialog;
    }

    public final void onClick(final View view) {
        // The stored value is the inverse of the shown progress (0..255).
        SettingsHelper.setDrawerBrightness(this.activity, 255 - this.bar.getProgress());
        // The summary shows the bar's progress, not the stored value, as a percentage using
        // integer division: progress 128 shows 12800 / 255 = 50%, while 255 - 128 = 127 is stored.
        this.fragment.iconBgTransparent.setSummary(this.bar.getProgress() * 100 / 255 + "%");
        this.dialog.dismiss();
    }
}
