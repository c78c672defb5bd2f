package launcher.oolauncher.androidolauncher.launcher;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts sizes between dp, sp and pixels for the given display.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp to pixels, rounded. */
    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** The same conversion as pxFromDp. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return pxFromDp(dp, metrics);
    }

    /** sp (text size, scaled by the user's font size) to pixels, rounded. */
    public static int pxFromSp(float sp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    /** Pixels to dp. */
    public static float dpiFromPx(int px, DisplayMetrics metrics) {
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
