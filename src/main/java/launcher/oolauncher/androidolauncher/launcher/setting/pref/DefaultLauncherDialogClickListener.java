/*
 * Button handler for the default-launcher dialog: it logs, starts launcher selection, and clears
 * revertOnDismiss before dismissing. The order matters because DialogDismissListener checks that
 * flag on dismiss and would otherwise reset the preference.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

final class DefaultLauncherDialogClickListener implements android.view.View.OnClickListener {
    final Context context;
    final CommonPrefActivity activity;
    final DialogBuilder dialog;

    DefaultLauncherDialogClickListener(CommonPrefActivity commonprefactivity, Context context, DialogBuilder dialogbuilder) {
        super();
        activity = commonprefactivity;
        this.context = context;
        dialog = dialogbuilder;
    }

    @Override
    public final void onClick(View view) {
        Slog.log("default_launcher", "default_launcher1");
        CommonPrefActivity.selectDefaultLauncher(context);
        activity.revertOnDismiss = false;
        dialog.dismiss();
    }
}
