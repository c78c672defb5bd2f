/*
 * Dialog button handler that opens the common preference screen. The dialog and the button index
 * are ignored, so every button it is attached to does the same thing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonPrefActivity;

final class CommonPrefDialogClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CommonPrefDialogClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        CommonPrefActivity.launch(this.launcher);
    }
}
