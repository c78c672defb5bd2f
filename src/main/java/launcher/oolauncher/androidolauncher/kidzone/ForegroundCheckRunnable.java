/*
 * Polling task run by KidZoneService that keeps the device inside allowed apps. On each pass it
 * closes system dialogs, reacquires the wake lock if it has been released, and reads the top task.
 * A foreign package not on the allowed list brings KidZoneActivity back. The launcher's own
 * package triggers a return to the kid screen when one is pending.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.PowerManager;

final class ForegroundCheckRunnable implements Runnable {
    final PowerManager powerManager;
    final KidZoneService service;

    ForegroundCheckRunnable(KidZoneService service, PowerManager powerManager) {
        this.service = service;
        this.powerManager = powerManager;
    }

    // Checks the top task every 200 ms and keeps the device awake meanwhile.
    @Override
    public final void run() {
        this.service.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if (!this.service.wakeLock.isHeld()) {
            // Flags value 6 is PowerManager.SCREEN_DIM_WAKE_LOCK, which keeps the screen on but
            // dimmed.
            this.service.wakeLock = this.powerManager.newWakeLock(6, "kids_lock");
            this.service.wakeLock.acquire();
        }

        String packageName = ((ActivityManager.RunningTaskInfo)this.service.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
        if (!packageName.equals(this.service.getPackageName())) {
            if (!KidZoneService.isAllowedPackage(this.service, packageName)) {
                KidZoneActivity.start(this.service);
            }
        } else if (this.service.pendingReturn) {
            KidZoneService.returnToKidScreen(this.service);
        }

        this.service.handler.postDelayed(this, 200L);
    }
}
