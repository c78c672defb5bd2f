/*
 * Dialog button handler that stores 8 under key_later_counts in the activity's default shared
 * preferences and then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class LaterCountClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Activity activity;
    final DialogBuilder dialogBuilder;

    LaterCountClickListener(LauncherSetting launcherSetting, Activity activity, DialogBuilder dialogBuilder) {
        this.launcherSetting = launcherSetting;
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // commit writes synchronously, so the value is saved before the dialog is dismissed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 8).commit();
        dialogBuilder.dismiss();
    }
}
