/*
 * Seek bar listener that keeps a TextView label showing the progress plus 50 as a percentage, the
 * same offset ScaleConfirmListener uses.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressLabelListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final ThemePreFragment fragment;
    final TextView label;

    ProgressLabelListener(ThemePreFragment themeprefragment, TextView textview) {
        fragment = themeprefragment;
        label = textview;
    }

    // Progress 0 is shown as 50%
    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // For example, progress 30 shows 80%.
        label.setText((new StringBuilder()).append(i + 50).append("%").toString());
    }

    /**
     * Touch start and stop need no action.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
