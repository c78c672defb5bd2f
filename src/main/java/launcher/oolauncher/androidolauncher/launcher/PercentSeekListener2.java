/*
 * Shows a seek bar's raw progress as a percent label while it moves; touch start and stop do
 * nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    final TextView label;

    PercentSeekListener2(LauncherSetting setting, TextView label) {
        this.setting = setting;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike the offset listeners there is no shift, so progress 85 reads "85%", the same
        // scale IconScaleClickListener uses for its summary.
        this.label.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
