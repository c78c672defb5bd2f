/*
 * Watches the screenshot folder for writes to files whose names start with Screenshot or
 * kkscreenshot and schedules ShowScreenshotTask once a file is complete. Every matching event
 * stores the full path on the service; a modify cancels any pending show, and a close after
 * writing posts the show half a second later.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.service;

import android.os.FileObserver;
import android.os.Handler;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class ScreenshotFileObserver extends FileObserver {
    final ScreenShotService service;
    private Runnable showTask;
    private Handler handler;
    private String directory;

    public ScreenshotFileObserver(ScreenShotService screenShotService, String path) {
        // 10 = MODIFY | CLOSE_WRITE
        super(path, 10);
        this.directory = "";
        this.service = screenShotService;
        this.directory = path;
        this.showTask = new ShowScreenshotTask(screenShotService);
        // The handler binds to the creating thread's looper, so the show task runs there and not
        // on the observer's event thread.
        this.handler = new Handler();
    }

    public final void onEvent(int event, String path) {
        if (path != null && (path.startsWith("Screenshot") || path.startsWith("kkscreenshot"))) {
            this.service.screenshotPath = this.directory + path;
            switch (event) {
                case 2:
                    // Still being written: wait for the close
                    this.handler.removeCallbacks(this.showTask);
                    return;
                case 8:
                    this.handler.postDelayed(this.showTask, 500);
                    // Only system screenshots are logged; files from the shell capture skip
                    // logging.
                    if (path.startsWith("Screenshot")) {
                        EventLogger.logEvent(this.service.getApplicationContext(), "Sidebar", "KKScreenShot__SystemScreenshot");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
