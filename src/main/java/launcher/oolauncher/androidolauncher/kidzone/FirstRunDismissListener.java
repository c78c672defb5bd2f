/*
 * Button handler for the first-run dialog: it records that the first run is over by writing false
 * to "key_first_running", then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.SharedPreferences;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;

final class FirstRunDismissListener implements View.OnClickListener {
    final KidZoneActivity activity;
    final CustomAlertDialog dialog;
    final SharedPreferences preferences;

    FirstRunDismissListener(KidZoneActivity activity, SharedPreferences preferences, CustomAlertDialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // commit writes synchronously, so the flag is saved before the dialog is dismissed.
        this.preferences.edit().putBoolean("key_first_running", false).commit();
        this.dialog.dismiss();
    }
}
