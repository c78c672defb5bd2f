/*
 * Opens the icon scale dialog when the scale preference is clicked. A SeekBar shows the stored
 * scale, IconScaleSeekListener echoes the percentage as it moves, and IconScaleSaveListener stores
 * it on confirm; cancel only closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class IconScaleDialogListener implements Preference.OnPreferenceClickListener {
    IconScaleDialogListener(ColorThemeConfigActivity colorThemeConfigActivity, Preference preference) {
        this.activity = colorThemeConfigActivity;
        this.preference = preference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        ColorThemeConfigActivity colorThemeConfigActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(colorThemeConfigActivity);
        View dialog = colorThemeConfigActivity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar);
        TextView textView = (TextView) dialog.findViewById(R.id.drawerIconSizetextView);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(colorThemeConfigActivity);
        // Read from preferences rather than the activity's snapshot, so a value confirmed earlier
        // in this session is shown.
        float scale = sp.getFloat("pref_color_app_icon_scale", .85f) * 100;
        textView.setText(((int) scale) + "%");
        // Percent maps to progress as (percent - 60) * 2, the inverse of the progress / 2 + 60
        // used by both listeners; e.g. 85% gives progress 50.
        seekBar.setProgress((((int) scale) - 60) * 2);
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekListener(this, textView));
        builder.setTitle(R.string.pref_icon_scale_title).setView(dialog).setPositiveButton(R.string.confirm, new IconScaleSaveListener(this, sp, seekBar)).setNegativeButton(R.string.cancel, null).create();
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }

    final ColorThemeConfigActivity activity;
    final Preference preference;
}
