/*
 * Runs when the user confirms in the default-launcher dialog. It starts the default launcher
 * chooser, then dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

final class DefaultLauncherClickListener implements OnClickListener {
    final Context context;
    final DialogBuilder dialog;
    final LauncherSetting setting;

    DefaultLauncherClickListener(LauncherSetting launcherSetting, Context context, DialogBuilder dialogBuilder) {
        this.setting = launcherSetting;
        this.context = context;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        Slog.log("default_launcher", "default_launcher1");
        LauncherSetting.chooseDefaultLauncher(this.context);
        // Cleared before dismiss() so that SettingDismissListener skips onDialogDismissed for this
        // one dismissal. That listener then sets the flag back to true.
        this.setting.handleDismiss = false;
        this.dialog.dismiss();
    }
}
