package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;

import java.util.concurrent.FutureTask;

import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.TimestampFormatter;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;

/**
 * Shake-to-screenshot while the launcher is on top: has the main thread draw the wallpaper and the
 * launcher window into a bitmap (WindowCapture) and writes it, on this thread, to the system
 * screenshot folder, where the screenshot service's file observer picks it up and opens the editor.
 * A failed capture ends the capture, so the next shake is taken again.
 */
final class ScreenshotTask implements Runnable {
    final Launcher launcher;

    ScreenshotTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        boolean saved = false;
        try {
            FutureTask<Bitmap> capture = new FutureTask<Bitmap>(new WindowCapture(launcher));
            launcher.runOnUiThread(capture);
            Bitmap bitmap = capture.get();
            if (bitmap != null) {
                saved = ScreenshotFiles.saveToSystemScreenshots(bitmap, TimestampFormatter.now());
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!saved) {
            ScreenShotService.isCapturing = false;
        }
    }
}
