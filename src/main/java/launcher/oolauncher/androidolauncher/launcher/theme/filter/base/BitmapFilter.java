/*
 * Base type for filters that turn a source bitmap into a result.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter.base;

import android.graphics.Bitmap;

public abstract class BitmapFilter {
    public abstract Bitmap apply(Bitmap srcBitmap);
}
