package launcher.oolauncher.androidolauncher.device;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's wallpaper manager, as a Robolectric shadow. The wallpaper that
 * was set is the one it draws (Robolectric's own keeps the picture but gives no drawable), and a new wallpaper of
 * the home screen is told as the phone tells it, by the WALLPAPER_CHANGED broadcast.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper extends org.robolectric.shadows.ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
        return changed(super.setBitmap(image, visibleCropHint, allowBackup, which), which);
    }

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) {
        return changed(super.setStream(stream, visibleCropHint, allowBackup, which), which);
    }

    /** A wallpaper set (its id {@code id}) for the screens {@code which}: the system tells of a new one on the home screen. */
    private static int changed(int id, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        }
        return id;
    }
}
