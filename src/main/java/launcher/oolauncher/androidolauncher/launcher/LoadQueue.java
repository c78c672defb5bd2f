package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Paint;

/**
 * Per-thread scratch Paint of the edit-mode preview drawing.
 */
final class LoadQueue extends ObjectPool {
    @Override
    protected final Object createObject() {
        return new Paint();
    }
}
