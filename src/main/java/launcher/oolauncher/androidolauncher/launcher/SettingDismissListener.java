/*
 * Runs LauncherSetting.onDialogDismissed when a dialog closes, unless a click handler has cleared
 * handleDismiss first.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class SettingDismissListener implements OnDismissListener {
    final LauncherSetting setting;

    SettingDismissListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (this.setting.handleDismiss) {
            this.setting.onDialogDismissed();
        }
        // The flag is reset on every dismiss, so clearing it suppresses only one dismissal.
        this.setting.handleDismiss = true;
    }
}
