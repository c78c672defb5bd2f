/*
 * Builds a new ARGB_8888 bitmap the size of the input by running four colour passes in order on
 * one canvas: brightness/contrast (33, 11), hue/saturation (11, -23), colour balance (-30, 30),
 * then contrast 15 with brightness 0. A null input returns null.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.BrightnessContrastFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.ColorBalanceFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.HueSaturationFilter;

public final class CompositeEffect extends BitmapFilter {
    @Override
    public final Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        BrightnessContrastFilter brightnessContrastFilter = new BrightnessContrastFilter(33, 11);
        // Only this first pass is given the source bitmap. Every later pass is given createBitmap,
        // which is the bitmap behind the canvas.
        brightnessContrastFilter.applyTo(canvas, bitmap);
        new HueSaturationFilter(11, -23).applyTo(canvas, createBitmap);
        new ColorBalanceFilter(-30, 30).applyTo(canvas, createBitmap);
        // The first filter instance is reused for the final pass with new settings, so its earlier
        // values no longer apply afterwards.
        brightnessContrastFilter.setBrightness(0);
        brightnessContrastFilter.setContrast(15);
        brightnessContrastFilter.applyTo(canvas, createBitmap);
        System.gc();
        return createBitmap;
    }
}
