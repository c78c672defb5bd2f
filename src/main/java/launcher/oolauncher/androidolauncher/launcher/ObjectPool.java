package launcher.oolauncher.androidolauncher.launcher;

import java.lang.ref.SoftReference;

/**
 * A per-thread scratch object (a Canvas, a Rect, a Paint...) that drawing code reuses instead of
 * allocating one per preview. Each thread gets its own object, made by createObject and kept
 * softly, so it is made again after the memory was reclaimed.
 */
abstract class ObjectPool {
    private final ThreadLocal<SoftReference<Object>> local = new ThreadLocal<SoftReference<Object>>();

    /** Makes a new scratch object for the calling thread. */
    protected abstract Object createObject();

    /** The calling thread's scratch object, made on first use. */
    public Object get() {
        SoftReference<Object> ref = local.get();
        Object value = ref != null ? ref.get() : null;
        if (value == null) {
            value = createObject();
            local.set(new SoftReference<Object>(value));
        }
        return value;
    }
}
