/*
 * Ends the service when its idle countdown expires.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.service;

import android.content.Intent;

final class StopServiceTask implements Runnable {
    final ScreenShotService service;

    StopServiceTask(ScreenShotService ss) {
        this.service = ss;
    }

    /**
     * The broadcast and the cleared open flag go out first; stopService then triggers onDestroy,
     * which clears the flag again and tears down the rest.
     */
    public final void run() {
        this.service.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE"));
        this.service.prefs.edit().putBoolean(ScreenShotService.prefIsOpenKey, false).commit();
        Intent intent = new Intent(this.service, ScreenShotService.class);
        this.service.stopService(intent);
    }
}
