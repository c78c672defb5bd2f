/*
 * When it receives a broadcast, makes the activity's lock view visible again if one exists, then
 * refreshes the lock.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenLockReceiver extends BroadcastReceiver {
    final KidZoneActivity activity;

    ScreenLockReceiver(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.lockView != null) {
            // 0 is View.VISIBLE.
            this.activity.lockView.setVisibility(0);
        }

        this.activity.refreshLock();
    }
}
