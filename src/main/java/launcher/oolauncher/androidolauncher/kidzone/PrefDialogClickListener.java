/*
 * Dialog button handler that opens the common preferences screen, leaves Kid Zone and then
 * dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonPrefActivity;

final class PrefDialogClickListener implements View.OnClickListener {
    final KidZoneActivity activity;
    final CustomAlertDialog dialog;

    PrefDialogClickListener(KidZoneActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // No unlock step runs here; the button leads straight out of Kid Zone.
        CommonPrefActivity.start(this.activity);
        KidZoneActivity.leaveKidZone(this.activity);
        this.dialog.dismiss();
    }
}
