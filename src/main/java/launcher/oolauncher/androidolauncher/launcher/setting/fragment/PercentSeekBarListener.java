/*
 * Mirrors a seek bar's raw progress into a label as a percentage, so progress 85 shows "85%".
 * Touch start and stop need no action.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FolderPreFragment fragment;
    final TextView textView;

    PercentSeekBarListener(FolderPreFragment folderPreFragment, TextView textView2) {
        fragment = folderPreFragment;
        textView = textView2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // This runs for user and programmatic changes alike, because the fromUser flag is ignored.
        textView.setText(new StringBuilder().append(i).append("%").toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
