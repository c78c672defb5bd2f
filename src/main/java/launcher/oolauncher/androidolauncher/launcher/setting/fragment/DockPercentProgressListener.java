/*
 * Live label for a dock seek bar whose zero position stands for 50%: each change writes progress
 * plus 50 and a percent sign into the text view.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class DockPercentProgressListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueView;
    final DockPreFragment fragment;

    DockPercentProgressListener(DockPreFragment fragment, TextView view) {
        this.fragment = fragment;
        valueView = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Same offset DockScaleConfirmListener stores, so 50 shows "100%".
        valueView.setText(i + 50 + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
