/*
 * Confirm handler of the icon scale dialog. It converts seek progress to a percentage with
 * progress / 2 + 60, commits it as a fraction and updates the summary; e.g. progress 50 stores
 * 0.85 and shows "85%", and an odd 51 gives the same result because of integer division.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

final class IconScaleSaveListener implements DialogInterface.OnClickListener {
    IconScaleSaveListener(IconScaleDialogListener iconScaleDialogListener, SharedPreferences sharedPreferences, SeekBar seekBar) {
        this.parent = iconScaleDialogListener;
        this.preferences = sharedPreferences;
        this.seekBar = seekBar;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.preferences.edit().putFloat("pref_color_app_icon_scale", (float) (((double) ((this.seekBar.getProgress() / 2) + 60)) / 100.0d)).commit();
        this.parent.preference.setSummary((this.seekBar.getProgress() / 2) + 60 + "%");
    }

    final IconScaleDialogListener parent;
    final SharedPreferences preferences;
    final SeekBar seekBar;
}
