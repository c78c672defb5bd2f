/*
 * Confirm-button listener for the scale dialog in ThemePreFragment: it turns the seek bar position
 * into a scale factor, saves it through SettingsHelper, shows the matching percentage as the
 * preference summary, then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ScaleConfirmListener implements android.view.View.OnClickListener {

    final ThemePreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    ScaleConfirmListener(ThemePreFragment themeprefragment, Activity activity, SeekBar seekbar, DialogBuilder dialogbuilder) {
        fragment = themeprefragment;
        this.activity = activity;
        seekBar = seekbar;
        dialog = dialogbuilder;
    }

    @Override
    public final void onClick(View view) {
        // Seek bar progress 0..n maps to a factor starting at 0.5
        float scale = (float)((seekBar.getProgress() + 50.0D) / 100D);
        // For example, progress 30 gives (30 + 50) / 100 = 0.8, and the summary reads 80%.
        SettingsHelper.setScaleFactor(activity, scale);
        fragment.iconScalePreference.setSummary((new StringBuilder()).append(50 + seekBar.getProgress()).append("%").toString());
        dialog.dismiss();
    }
}
