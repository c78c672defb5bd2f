/*
 * Recycles its bitmap once the in-use count falls to zero after at least one use, unless the
 * bitmap is already recycled.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class RecyclingBitmapDrawable extends BitmapDrawable {
    private boolean wasUsed;
    private int cacheCount;
    private int inUseCount;

    private synchronized void recycleIfUnused() {
        if (cacheCount <= 0 && inUseCount <= 0 && wasUsed &&
                hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    public final void setInUse(boolean isInUse) {
        synchronized (this) {
            // Calls must pair. Two setInUse(true) calls and then one false leave the count at 1
            // with no recycle; a second false brings it to 0 and recycles.
            if (isInUse) {
                inUseCount++;
                wasUsed = true;
            } else {
                inUseCount--;
            }
        }
        recycleIfUnused();
    }
}
