/*
 * Handles a dialog button from the desktop settings page by sending the user to the system
 * accessibility settings screen.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

/**
 * Opens the accessibility settings screen and dismisses the dialog.
 */
final class AccessibilitySettingsClickListener implements View.OnClickListener {
    final DesktopPreFragment fragment;
    final DialogBuilder dialog;

    AccessibilitySettingsClickListener(DesktopPreFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Request code 2001 is the code the fragment's onActivityResult receives when that screen
        // returns; the dialog is dismissed only after the launch call.
        fragment.startActivityForResult(intent, 2001);
        dialog.dismiss();
    }
}
