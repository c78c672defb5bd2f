/*
 * Echoes a seek bar's progress unchanged into a label with a percent sign, so progress 40 shows
 * "40%". No scaling or offset is applied, and the touch-tracking callbacks are empty.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;
    final DrawerPrefActivity activity;

    PercentSeekListener(DrawerPrefActivity drawerPrefActivity, TextView textView) {
        this.activity = drawerPrefActivity;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.label.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
