/*
 * Shows the icon scale seek bar's value in a label with an offset of 50, so progress 0 reads "50%"
 * and progress 70 reads "120%". Touch start and stop need no action.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FolderPreFragment fragment;
    final TextView textView;

    ScaleSeekBarListener(FolderPreFragment folderPreFragment, TextView textView2) {
        fragment = folderPreFragment;
        textView = textView2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // Keep this offset equal to the one in ScaleApplyClickListener, or the label and the saved
        // scale will disagree.
        textView.setText(new StringBuilder().append(50 + i).append("%").toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
