package launcher.oolauncher.androidolauncher.launcher.theme.store.config;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Device values the theme store sizes its grids, wallpapers and decodes by: the full screen size,
 * the display density and the total memory. The store host fills them when it opens.
 */
public final class StoreConfig {
    /** Full screen width in pixels (with system bars), 0 until init. */
    public static int screenWidth;
    /** Full screen height in pixels (with system bars), 0 until init. */
    public static int screenHeight;
    /** Display density (pixels per dp). */
    public static float density = 1f;
    /** Total memory of the device in kilobytes; below 1000000 the store decodes images sampled. */
    public static long totalMemory;

    private StoreConfig() {
    }

    /** Reads the screen size, density and total memory of the device. */
    public static void init(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        density = context.getResources().getDisplayMetrics().density;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        totalMemory = memoryInfo.totalMem / 1024;
    }
}
