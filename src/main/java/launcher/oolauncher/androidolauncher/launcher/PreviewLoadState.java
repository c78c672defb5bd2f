package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Paint;

/**
 * Per-thread scratch Paint that filters bitmaps, for scaling widget previews.
 */
final class PreviewLoadState extends ObjectPool {
    @Override
    protected final Object createObject() {
        return new Paint(Paint.FILTER_BITMAP_FLAG);
    }
}
