/*
 * Handles unlocking to exit Kid Zone: a correct pattern stops the monitoring service, restores the
 * radios and leaves Kid Zone, in that order; a wrong one shows a short toast.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class ServiceUnlockListener implements UnlockListener {
    final KidZoneActivity activity;

    ServiceUnlockListener(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnlocked() {
        KidZoneService.stop(this.activity);
        KidZoneActivity.restoreRadios(this.activity);
        KidZoneActivity.leaveKidZone(this.activity);
    }

    @Override
    public final void onWrongPassword() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, R.string.input_pwd_wrong, 0).show();
    }
}
