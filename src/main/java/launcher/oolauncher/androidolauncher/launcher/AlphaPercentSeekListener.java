/*
 * Converts a seek bar's progress, read on a 0 to 255 scale, into a whole percentage shown in a
 * label. The touch-tracking callbacks do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class AlphaPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;
    final DrawerPrefActivity activity;

    AlphaPercentSeekListener(DrawerPrefActivity drawerPrefActivity, TextView textView) {
        this.activity = drawerPrefActivity;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division truncates: progress 128 gives 12800 / 255 = 50, so the label reads
        // "50%", and 255 reads "100%".
        this.label.setText((progress * 100) / 255 + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
