/*
 * Shows a seek bar's progress plus 50 as a percentage while it moves, the same offset
 * IconSizeConfirmListener applies when saving.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextProgressOffsetListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment fragment;
    final TextView textView;

    TextProgressOffsetListener(final DrawerPreFragment _drawerPreFragment, final TextView _textView) {
        this.fragment = _drawerPreFragment;
        this.textView = _textView;
    }

    /**
     * Progress 50 shows 100%, which matches a saved icon scale of 1.0f.
     */
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress 0 stands for 50%.
        this.textView.setText((progress + 50) + "%");
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
