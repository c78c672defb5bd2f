/*
 * Shows a seek bar's progress plus 50 as a percentage, the same offset ScaleApplyClickListener
 * saves with. Progress 0 reads "50%" and 75 reads "125%"; the touch-tracking callbacks do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class ScaleOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;
    final DrawerPrefActivity activity;

    ScaleOffsetSeekListener(DrawerPrefActivity drawerPrefActivity, TextView textView) {
        this.activity = drawerPrefActivity;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.label.setText((progress + 50) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
