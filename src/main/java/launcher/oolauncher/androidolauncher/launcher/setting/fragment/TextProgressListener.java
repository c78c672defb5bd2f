/*
 * Shows a seek bar's raw progress as a percentage in a text label while it moves, so 120 displays
 * "120%". This is the same scale OpacityConfirmListener uses when it saves progress / 100.0.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextProgressListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment fragment;
    final TextView textView;

    TextProgressListener(final DrawerPreFragment _drawerPreFragment, final TextView _textView) {
        this.fragment = _drawerPreFragment;
        this.textView = _textView;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        this.textView.setText(progress + "%");
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
