/*
 * Live label for a seek bar whose zero position stands for 50%: each change writes progress plus
 * 50 and a percent sign into the text view.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class DesktopScaleProgressListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueView;
    final DesktopPreFragment fragment;

    DesktopScaleProgressListener(DesktopPreFragment fragment, TextView view) {
        this.fragment = fragment;
        valueView = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The int sum is formed before concatenation, so 0 shows "50%" and 70 shows "120%".
        valueView.setText(i + 50 + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
