package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.DialogInterface;

/**
 * Clears the "dialog shown" flag of the desktop-lock dialog when it goes away, so it can show
 * again.
 */
final class LockDialogDismissListener implements DialogInterface.OnDismissListener {
    private final boolean[] dialogShown;

    LockDialogDismissListener(boolean[] dialogShown) {
        this.dialogShown = dialogShown;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialogShown[0] = false;
    }
}
