/*
 * Starts the ScreenShotShow activity, passing the path the observer last recorded as the filePath
 * extra.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.service;

import android.content.Intent;

import launcher.oolauncher.androidolauncher.kkscreenshot.ScreenShotShow;

final class ShowScreenshotTask implements Runnable {
    final ScreenShotService service;

    ShowScreenshotTask(ScreenShotService ss) {
        service = ss;
    }

    /**
     * screenshotPath is read when the task runs, not when it was posted, so the latest file wins.
     */
    public final void run() {
        Intent intent = new Intent(this.service.getApplicationContext(), ScreenShotShow.class);
        intent.putExtra("filePath", this.service.screenshotPath);
        intent.addFlags(268435456);
        this.service.startActivity(intent);
    }
}
