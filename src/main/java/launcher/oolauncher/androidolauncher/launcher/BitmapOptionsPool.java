/*
 * An ObjectPool whose createObject supplies a new BitmapFactory.Options each time one is needed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.BitmapFactory;

final class BitmapOptionsPool
        extends ObjectPool
{

    BitmapOptionsPool()
    {
    }

    @Override
    protected final Object createObject()
    {
        return new BitmapFactory.Options();
    }
}
