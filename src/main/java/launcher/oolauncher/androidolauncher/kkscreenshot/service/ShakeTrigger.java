/*
 * Reacts to a shake by capturing the screen unless isCapturing is already set.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.service;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ShakeCallback;

final class ShakeTrigger implements ShakeCallback {
    final ScreenShotService service;

    ShakeTrigger(ScreenShotService ss) {
        service = ss;
    }

    @Override
    public final void onShake() {
        // Shakes skipped here do not extend the stop countdown.
        if (!ScreenShotService.isCapturing) {
            try {
                ScreenShotService.isOwnAppOnTop = false;
                // Reads the top task's package through getRunningTasks(1); an empty list or any
                // other exception is caught, clears isCapturing, and the stop countdown still
                // restarts.
                ScreenShotService.isOwnAppOnTop = TextUtils.equals(((ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName(), this.service.getPackageName());
                this.service.takeScreenshot();
            } catch (Exception e) {
                ScreenShotService.isCapturing = false;
                e.printStackTrace();
            }
            this.service.scheduleStop();
        }
    }
}
