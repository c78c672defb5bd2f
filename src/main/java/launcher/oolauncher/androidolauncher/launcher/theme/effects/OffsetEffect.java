/*
 * Produces a new ARGB_8888 bitmap of the input's size with three passes on one canvas:
 * hue/saturation (0, -30), this class's own channel pass, then brightness/contrast (12, -10). A
 * null input returns null.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.BrightnessContrastFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.ChannelFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.color.HueSaturationFilter;

public final class OffsetEffect extends ChannelFilter {
    @Override
    public final Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        new HueSaturationFilter(0, -30).applyTo(canvas, bitmap);
        // This calls the overridden applyTo below, so the channel settings are reset on every call
        // before ChannelFilter runs.
        applyTo(canvas, createBitmap);
        new BrightnessContrastFilter(12, -10).applyTo(canvas, createBitmap);
        System.gc();
        return createBitmap;
    }

    @Override
    public final Bitmap applyTo(Canvas canvas, Bitmap bitmap) {
        // All three output channels get the same three arguments, so each one is built from the
        // same mix.
        setRed(30, 59, 9);
        setGreen(30, 59, 9);
        setBlue(30, 59, 9);
        return super.applyTo(canvas, bitmap);
    }
}
