package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Rect;

/**
 * Per-thread scratch Rect of the edit-mode preview drawing (the widget and the wallpaper pages each
 * keep one).
 */
final class LoadState extends ObjectPool {
    @Override
    protected final Object createObject() {
        return new Rect();
    }
}
