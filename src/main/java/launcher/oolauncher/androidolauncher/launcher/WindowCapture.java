package launcher.oolauncher.androidolauncher.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.concurrent.Callable;

/**
 * Draws the launcher window over the wallpaper into a bitmap (null while the window has no size). It runs on
 * the main thread, which owns the window's views: drawing them also moves their scrolls and starts their
 * animations, which only the main thread may do.
 */
final class WindowCapture implements Callable<Bitmap> {
    final Launcher launcher;

    WindowCapture(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final Bitmap call() {
        View root = launcher.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawWallpaper(canvas, width, height);
        root.draw(canvas);
        return bitmap;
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
