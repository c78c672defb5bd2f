/*
 * Live label for a seek bar: each progress change writes the raw progress and a percent sign into
 * the given text view, e.g. 120 shows "120%".
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class DesktopPercentProgressListener implements SeekBar.OnSeekBarChangeListener {
    final TextView valueView;
    final DesktopPreFragment fragment;

    DesktopPercentProgressListener(DesktopPreFragment fragment, TextView view) {
        this.fragment = fragment;
        valueView = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // No offset is added here, matching DesktopPercentConfirmListener, which stores the same
        // unshifted value.
        valueView.setText(i + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
