/*
 * Updates a label while an offset seek bar moves, showing progress plus 50 as a percent; touch
 * start and stop do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    final TextView label;

    OffsetSeekListener(LauncherSetting setting, TextView label) {
        this.setting = setting;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 40 reads "90%", matching the shift the offset click listeners
        // store.
        this.label.setText((progress + 50) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
