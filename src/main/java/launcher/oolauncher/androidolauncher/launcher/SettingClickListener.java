/*
 * Dialog button handler that calls LauncherSetting.rateApp with the stored activity and then
 * closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class SettingClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Activity activity;
    final DialogBuilder dialogBuilder;

    SettingClickListener(LauncherSetting launcherSetting, Activity activity, DialogBuilder dialogBuilder) {
        this.launcherSetting = launcherSetting;
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // rateApp receives the separate activity argument, not the launcherSetting field. The
        // dialog closes only after rateApp returns.
        LauncherSetting.rateApp(activity);
        dialogBuilder.dismiss();
    }
}
