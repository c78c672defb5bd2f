/*
 * Wraps another UnlockListener so that the dialog holding the lock pattern is dismissed after
 * either result, correct or wrong.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;

final class DismissOnResultListener implements UnlockListener {
    final KidZoneActivity activity;
    final UnlockListener delegate;
    final CustomAlertDialog dialog;

    DismissOnResultListener(KidZoneActivity activity, UnlockListener delegate, CustomAlertDialog dialog) {
        this.activity = activity;
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public final void onUnlocked() {
        // The delegate runs before dismissal, so its toasts and view changes happen while the
        // dialog is still showing.
        this.delegate.onUnlocked();
        this.dialog.dismiss();
    }

    @Override
    public final void onWrongPassword() {
        this.delegate.onWrongPassword();
        this.dialog.dismiss();
    }
}
