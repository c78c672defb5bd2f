package launcher.oolauncher.androidolauncher.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Fits a picture to the screen and sets it as the home-screen wallpaper.
 */
public final class WallpaperUtils {
    private static final String TAG = "WallpaperUtils";

    /** The full screen size in pixels (with system bars). */
    public static PointF getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /**
     * Cuts the centre of the bitmap to the screen's aspect ratio and scales it to the screen size.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, PointF screenSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = screenSize.x / screenSize.y;
        int cropWidth = width;
        int cropHeight = height;
        if (width > height * ratio) {
            cropWidth = Math.round(height * ratio);
        } else {
            cropHeight = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, Math.round(screenSize.x), Math.round(screenSize.y), true);
    }

    /** Sets the bitmap as wallpaper at the given size; a failure is logged. */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            saveWallpaperSize(context, size);
        } catch (IOException e) {
            Log.w(TAG, "setting the wallpaper failed", e);
        }
    }

    /** Tells the system the size the wallpaper should be kept at. */
    public static void saveWallpaperSize(Context context, PointF size) {
        WallpaperManager.getInstance(context).suggestDesiredDimensions(Math.round(size.x), Math.round(size.y));
    }
}
