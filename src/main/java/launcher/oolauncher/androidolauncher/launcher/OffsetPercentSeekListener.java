/*
 * Acts as a live label for an offset seek bar: each progress change shows progress plus 50 as a
 * percent, and touch start and stop are ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    final TextView label;

    OffsetPercentSeekListener(LauncherSetting setting, TextView label) {
        this.setting = setting;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 shows "50%" and progress 25 shows "75%".
        this.label.setText((progress + 50) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
