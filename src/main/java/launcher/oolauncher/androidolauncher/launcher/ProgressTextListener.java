/*
 * Writes the seek bar's progress into a label with a percent sign: 65 shows "65%".
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

final class ProgressTextListener implements OnSeekBarChangeListener {
    final TextView label;
    final LauncherSetting setting;

    ProgressTextListener(LauncherSetting launcherSetting, TextView textView) {
        this.setting = launcherSetting;
        this.label = textView;
    }

    /**
     * Updates the label on each change, from the user or from code. The touch start and stop
     * callbacks are left empty.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        this.label.setText(String.valueOf(progress) + "%");
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
