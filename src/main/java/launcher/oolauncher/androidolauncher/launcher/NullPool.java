/*
 * An ObjectPool whose createObject always returns null.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class NullPool
        extends ObjectPool
{

    NullPool()
    {
    }

    @Override
    protected final Object createObject()
    {
        return null;
    }
}
