/*
 * After a correct pattern it broadcasts the temporary-settings action, marks settings as opened,
 * and opens the settings screen one second later through DelayedSettingsRunnable; a wrong pattern
 * shows a toast.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class SettingsUnlockListener implements UnlockListener {
    final KidZoneActivity activity;

    SettingsUnlockListener(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnlocked() {
        this.activity.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kidszone.ACTION_TEMPLE_SETTING"));
        KidZoneActivity.markSettingsOpened(this.activity);
        (new Handler()).postDelayed(new DelayedSettingsRunnable(this), 1000L);
    }

    @Override
    public final void onWrongPassword() {
        Toast.makeText(this.activity, R.string.input_pwd_wrong, 0).show();
    }
}
