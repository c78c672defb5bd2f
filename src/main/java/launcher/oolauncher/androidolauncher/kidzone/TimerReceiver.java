/*
 * Starts the play-time countdown when a broadcast arrives, guarded by the service's timerRunning
 * flag so that repeated broadcasts do not start parallel timers.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class TimerReceiver extends BroadcastReceiver {
    final KidZoneService service;

    TimerReceiver(KidZoneService service) {
        this.service = service;
    }

    // Starts the play timer once; "config_time" holds the limit in minutes.
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!this.service.timerRunning) {
            this.service.timerRunning = true;
            int timeMinutes = Integer.parseInt(context.getSharedPreferences("Kids_Zone", 4).getString("config_time", "30"));
            // A limit of 0 or less sets the flag but posts nothing, so later broadcasts are
            // ignored.
            if (timeMinutes > 0) {
                Handler handler = new Handler();
                // Example: "30" gives 30 * 60000 = 1,800,000 ms.
                handler.postDelayed(new TimeUpRunnable(this, handler), timeMinutes * 60000);
            }
        }

    }
}
