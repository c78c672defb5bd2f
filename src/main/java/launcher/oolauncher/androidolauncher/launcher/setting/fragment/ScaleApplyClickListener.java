/*
 * Apply-button handler for the folder icon scale dialog. It maps the seek bar to a scale factor,
 * saves it, updates the preference summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ScaleApplyClickListener implements View.OnClickListener {

    final FolderPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final Preference preference;
    final DialogBuilder dialog;

    ScaleApplyClickListener(FolderPreFragment folderPreFragment, Activity activity2, SeekBar seekBar, Preference preference2, DialogBuilder dialog) {
        fragment = folderPreFragment;
        activity = activity2;
        this.seekBar = seekBar;
        preference = preference2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The bar is offset by 50, so progress 30 stores (30 + 50) / 100.0 = 0.8, and progress 0
        // gives the smallest scale, 0.5.
        SettingsHelper.setFolderIconScale(activity, (float) ((seekBar.getProgress() + 50) / 100.0));
        // The summary uses the same offset, so progress 30 reads "80%", matching the live label
        // from ScaleSeekBarListener.
        preference.setSummary(new StringBuilder().append(50 + seekBar.getProgress()).append("%").toString());
        dialog.dismiss();
    }
}
