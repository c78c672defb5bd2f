/*
 * Caches display size and density from the context's resources in static fields that other code
 * reads after init runs; until then every field stays zero.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.capture;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 0.0F;
    public static int densityDpi = 0;
    public static float scaleFactor = 0.0F;

    /**
     * Example: 1080 px wide at 420 dpi gives 1080 / 420 = 2, which is below a density of 2.625, so
     * scaleFactor is 2.
     */
    public static void init(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        // Width in inches (integer division), capped at the display density
        scaleFactor = (screenWidth / densityDpi > density) ? density : screenWidth / densityDpi;
    }
}
