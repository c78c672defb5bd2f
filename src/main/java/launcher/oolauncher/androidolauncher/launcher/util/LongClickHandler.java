package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * Long-press on the padlock of the desktop-lock dialog: closes the dialog and opens the desktop
 * settings, where the lock is switched off.
 */
final class LongClickHandler implements View.OnLongClickListener {
    private final Context context;
    private final DialogBuilder dialog;

    LongClickHandler(Context context, DialogBuilder dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.dialog.dismiss();
        SettingsActivity.start(this.context, "Desktop");
        return true;
    }
}
