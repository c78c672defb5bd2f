/*
 * Dialog button handler that passes the stored context to SettingsHelper.onDialogConfirmed and
 * then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ClickListener implements View.OnClickListener {
    final Context launcherSetting;
    final DialogBuilder dialogBuilder;

    ClickListener(Context launcherSetting, DialogBuilder dialogBuilder) {
        this.launcherSetting = launcherSetting;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // Despite the field name, any Context can be passed in. The confirm action runs before the
        // dialog is dismissed.
        SettingsHelper.onDialogConfirmed(launcherSetting);
        dialogBuilder.dismiss();
    }
}
