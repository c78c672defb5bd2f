package launcher.oolauncher.androidolauncher.device;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's wallpaper manager, as a Robolectric shadow. The wallpaper that
 * was set is the one it draws (Robolectric's own keeps the picture but gives no drawable).
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper extends org.robolectric.shadows.ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }
}
