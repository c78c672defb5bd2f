package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Long-press on the padlock of the desktop-lock dialog: closes the dialog and unlocks the locked
 * desktop for the moment (the temporary unlock that locking the desktop again clears).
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
        SettingsHelper.setDesktopEditable(this.context, true);
        return true;
    }
}
