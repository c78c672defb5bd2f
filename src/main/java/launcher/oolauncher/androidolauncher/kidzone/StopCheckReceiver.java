/*
 * Stops the service's foreground polling by removing its check task from the handler; polling
 * resumes only if the task is posted again.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopCheckReceiver extends BroadcastReceiver {
    final KidZoneService service;

    StopCheckReceiver(KidZoneService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.handler.removeCallbacks(this.service.checkRunnable);
    }
}
