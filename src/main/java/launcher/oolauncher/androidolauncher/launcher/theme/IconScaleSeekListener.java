/*
 * Updates the dialog's percentage label while the seek bar moves, using the same progress / 2 + 60
 * mapping as IconScaleSaveListener, e.g. progress 0 shows "60%"; touch start and stop are ignored.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    IconScaleSeekListener(IconScaleDialogListener iconScaleDialogListener, TextView textView) {
        this.parent = iconScaleDialogListener;
        this.valueText = textView;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.valueText.setText((progress / 2 + 60) + "%");
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    final IconScaleDialogListener parent;
    final TextView valueText;
}
