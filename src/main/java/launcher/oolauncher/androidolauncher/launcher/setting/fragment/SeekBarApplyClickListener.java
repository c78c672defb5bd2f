/*
 * Apply-button handler for the folder text size dialog. It saves the seek bar value as a fraction,
 * shows it as a percentage summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SeekBarApplyClickListener implements View.OnClickListener {

    final FolderPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    SeekBarApplyClickListener(FolderPreFragment folderPreFragment, Activity activity2, SeekBar seekBar, DialogBuilder dialog) {
        fragment = folderPreFragment;
        activity = activity2;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // There is no offset here, so progress 120 stores 1.2 and progress 0 stores 0.0.
        SettingsHelper.setFolderTextSize(activity, (float) (seekBar.getProgress() / 100.0));
        // The summary shows raw progress, so 120 gives "120%", the same text
        // PercentSeekBarListener shows while dragging.
        fragment.textSize.setSummary(new StringBuilder().append(seekBar.getProgress()).append("%").toString());
        dialog.dismiss();
    }
}
