/*
 * Opens the system accessibility settings screen from a dialog button, launched for a result from
 * the settings activity, and then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class AccessibilitySettingsClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final DialogBuilder dialogBuilder;

    AccessibilitySettingsClickListener(LauncherSetting launcherSetting, DialogBuilder dialogBuilder) {
        this.launcherSetting = launcherSetting;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // The dialog is dismissed right after the launch, without waiting for the result that
        // comes back under request code 2001.
        launcherSetting.startActivityForResult(intent, 2001);
        dialogBuilder.dismiss();
    }
}
