package launcher.oolauncher.androidolauncher.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap decoding and shaping helpers.
 */
public final class BitmapUtils {
    /** Size the theme previews are decoded for (see computeScale). */
    private static final int PREVIEW_WIDTH = 360;
    private static final int PREVIEW_HEIGHT = 640;

    /**
     * Decodes an image file; returns null when the path is missing, the file can't be decoded or
     * memory runs out.
     */
    public static Bitmap decodeFileSafely(String path) {
        if (!FileUtils.fileExists(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Same as decodeFileSafely. */
    public static Bitmap decodeFile(String path) {
        return decodeFileSafely(path);
    }

    /**
     * Decodes an image file sub-sampled so that it is not much larger than width x height; null on
     * failure.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height) {
        if (!FileUtils.fileExists(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeScale(options, width, height);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The inSampleSize for decoding the measured image (options from a bounds-only decode) at the
     * theme preview size.
     */
    public static int computeScale(BitmapFactory.Options options) {
        return computeScale(options, PREVIEW_WIDTH, PREVIEW_HEIGHT);
    }

    private static int computeScale(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Returns the bitmap scaled by the factor; the same bitmap when the factor is 1 or it is null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1.0f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns a new bitmap holding the largest centred circle cut out of the bitmap.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
