/*
 * Runs when the default-launcher dialog closes: unless the dialog button cleared revertOnDismiss,
 * the activity resets the preference. The flag is then set back to true, so the next dialog starts
 * in the reverting state.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CommonPrefActivity activity;

    DialogDismissListener(CommonPrefActivity commonprefactivity) {
        super();
        activity = commonprefactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (activity.revertOnDismiss)
            activity.resetDefaultLauncherPref();
        activity.revertOnDismiss = true;
    }
}
