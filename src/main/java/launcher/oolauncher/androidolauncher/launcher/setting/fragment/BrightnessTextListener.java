/*
 * Keeps a text label in step with the brightness seek bar while it moves, using the same
 * percentage scale as BrightnessConfirmListener's summary.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class BrightnessTextListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment fragment;
    final TextView textView;

    BrightnessTextListener(final DrawerPreFragment _drawerPreFragment, final TextView _textView) {
        this.fragment = _drawerPreFragment;
        this.textView = _textView;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Integer division over 0..255: progress 255 shows 100%, 128 shows 50% and 1 shows 0%.
        this.textView.setText(progress * 100 / 255 + "%");
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
