/*
 * Mirrors a seek bar's progress into a label as a plain percentage: progress 40 shows "40%".
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

final class PercentProgressListener implements OnSeekBarChangeListener {
    final TextView label;
    final LauncherSetting setting;

    PercentProgressListener(LauncherSetting launcherSetting, TextView textView) {
        this.setting = launcherSetting;
        this.label = textView;
    }

    /**
     * Runs on every change, including programmatic ones, because the from-user flag is ignored.
     * The start and stop tracking callbacks do nothing.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        this.label.setText(String.valueOf(progress) + "%");
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
