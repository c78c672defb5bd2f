/*
 * Runs when the play time ends: it shrinks the allowed list to the launcher's own package,
 * broadcasts the times-up action, and clears timerRunning so that TimerReceiver can start a new
 * timer.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Intent;
import android.os.Handler;

final class TimeUpRunnable implements Runnable {
    final Handler handler;
    final TimerReceiver timerReceiver;

    TimeUpRunnable(TimerReceiver timerReceiver, Handler handler) {
        this.timerReceiver = timerReceiver;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Clearing before adding leaves exactly one entry, the launcher's package.
        this.timerReceiver.service.allowedPackages.clear();
        this.timerReceiver.service.allowedPackages.add(this.timerReceiver.service.getPackageName());
        this.timerReceiver.service.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kidszone.ACTION_TIMES_UP"));
        this.handler.removeCallbacks(this);
        this.timerReceiver.service.timerRunning = false;
        (new StringBuilder("handler time up")).append(this.timerReceiver.service.allowedPackages.size());
    }
}
