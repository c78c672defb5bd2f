package launcher.oolauncher.androidolauncher.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.TimestampFormatter;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;

/**
 * Shake-to-screenshot while the launcher is on top: draws the wallpaper and the launcher window
 * into a bitmap and writes it to the system screenshot folder, where the screenshot service's
 * file observer picks it up and opens the editor. A failed capture ends the capture, so the next
 * shake is taken again.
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
            View root = launcher.getWindow().getDecorView();
            int width = root.getWidth();
            int height = root.getHeight();
            if (width > 0 && height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawWallpaper(canvas, width, height);
                root.draw(canvas);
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

    /** The wallpaper shows through the launcher window; it is left out when it cannot be read. */
    private void drawWallpaper(Canvas canvas, int width, int height) {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(launcher).getDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, width, height);
                wallpaper.draw(canvas);
            }
        } catch (Exception e) {
            // Reading the wallpaper needs a permission the launcher may not hold.
        }
    }
}
