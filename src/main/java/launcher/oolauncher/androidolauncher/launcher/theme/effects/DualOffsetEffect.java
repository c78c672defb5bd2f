/*
 * Produces a new ARGB_8888 bitmap of the input's size by running three fresh filter instances in
 * order on one canvas: hue/saturation (0, -40), colour balance (40, -40), then brightness/contrast
 * (12, -6). apply never uses the colour-balance settings this class inherits, and a null input
 * returns null.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.BrightnessContrastFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.ColorBalanceFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.HueSaturationFilter;

public final class DualOffsetEffect extends ColorBalanceFilter {
    @Override
    public final Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Only this pass reads the source; the next two are handed createBitmap, the canvas's own
        // backing bitmap.
        new HueSaturationFilter(0, -40).applyTo(canvas, bitmap);
        new ColorBalanceFilter(40, -40).applyTo(canvas, createBitmap);
        new BrightnessContrastFilter(12, -6).applyTo(canvas, createBitmap);
        System.gc();
        return createBitmap;
    }
}
