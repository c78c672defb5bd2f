/*
 * Dialog button handler that opens the unlock dialog with a DialogUnlockListener, which hides the
 * lock view on success, and then dismisses its own dialog.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;

final class DialogUnlockClickListener implements View.OnClickListener {
    final KidZoneActivity activity;
    final CustomAlertDialog dialog;

    DialogUnlockClickListener(KidZoneActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        KidZoneActivity.showUnlockDialog(this.activity, new DialogUnlockListener(this));
        this.dialog.dismiss();
    }
}
