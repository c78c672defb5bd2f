/*
 * Shows the seek bar position as a percentage offset by 50. Progress 0 reads "50%" and 30 reads
 * "80%", the same mapping ScaleApplyClickListener2 stores.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

final class OffsetProgressListener implements OnSeekBarChangeListener {
    final TextView label;
    final LauncherSetting setting;

    OffsetProgressListener(LauncherSetting launcherSetting, TextView textView) {
        this.setting = launcherSetting;
        this.label = textView;
    }

    /**
     * Updates on every change, including programmatic ones, because the from-user flag is ignored.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        this.label.setText(String.valueOf(progress + 50) + "%");
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
