/*
 * Confirm handler of an icon scale dialog. It reads the seek bar with a +50 offset and, when the
 * dialog belongs to the fragment's iconScale preference, saves the result as a scale factor. It
 * then writes the percentage into the preference summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class IconSizeConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Preference preference;
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;

    IconSizeConfirmListener(final DrawerPreFragment _drawerPreFragment, final Preference _preference, final Activity _activity, final SeekBar _bar, final DialogBuilder _dialog) {
        this.fragment = _drawerPreFragment;
        this.preference = _preference;
        this.activity = _activity;
        this.bar = _bar;
        this.dialog = _dialog;
    }

    public final void onClick(final View view) {
        // This is a reference comparison, so any other preference only gets the summary update.
        if (this.preference == this.fragment.iconScale) {
            // Progress 50 gives 100 / 100.0 = 1.0f; progress 0 gives 0.5f.
            SettingsHelper.setDrawerIconScale(this.activity, (float) ((this.bar.getProgress() + 50) / 100.0));
        }
        // Uses the same offset as the saved scale, so progress 50 shows "100%".
        this.preference.setSummary(new StringBuilder().append(this.bar.getProgress() + 50).append("%").toString());
        this.dialog.dismiss();
    }
}
