/*
 * Mirrors a seek bar's position into a text view as a percentage label, so progress 70 shows
 * "70%". It stores nothing and does nothing when touch tracking starts or stops.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView  textView;
    final ThemePreFragment fragment;

    OpacitySeekBarListener(ThemePreFragment themePreFragment, TextView textView) {
        this.fragment = themePreFragment;
        this.textView = textView;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic progress changes update the label just as user
        // drags do.
        this.textView.setText(progress + "%");
    }
}
