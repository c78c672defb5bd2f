/*
 * Confirm button of a desktop scale dialog: the seek bar position plus 50 is the percentage shown
 * as the given preference's summary, and only for the fragment's icon scale preference is it also
 * stored as the icon scale factor.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DesktopScaleConfirmListener implements View.OnClickListener {
    final Activity activity;
    final SeekBar bar;
    final DialogBuilder dialog;
    final DesktopPreFragment fragment;
    final Preference preference;

    DesktopScaleConfirmListener(DesktopPreFragment fragment, Preference preference, Activity activity, SeekBar bar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.preference = preference;
        this.activity = activity;
        this.bar = bar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A reference comparison; any other preference only gets its summary changed. Progress 30
        // stores (30 + 50) / 100 = 0.8f.
        if (preference == fragment.iconScalePref)
            SettingsHelper.setDesktopIconScale(activity, (float) ((bar.getProgress() + 50) / 100D));
        preference.setSummary(bar.getProgress() + 50 + "%");
        dialog.dismiss();
    }
}
