/*
 * An ObjectPool whose createObject supplies a new Canvas with no bitmap.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Canvas;

final class CanvasPool
        extends ObjectPool
{

    CanvasPool()
    {
    }

    @Override
    protected final Object createObject()
    {
        return new Canvas();
    }
}
