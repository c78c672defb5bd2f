/*
 * Binds a slice of the stored item list through bindItemsRange on the callbacks returned by
 * resolveCallbacks, and swallows any exception the bind throws.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class RangeCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final ArrayList toRemove;
    final int indexStart;
    final int indexCount;

    RangeCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, ArrayList e, int indexStart, int indexCount) {
        owner = m;
        previous = callbacks;
        toRemove = e;
        this.indexStart = indexStart;
        this.indexCount = indexCount;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            try {
                // The range end is computed as start plus count. For example, indexStart 10 and
                // indexCount 5 pass 10 and 15.
                callbacks.bindItemsRange(toRemove, indexStart, indexStart + indexCount, false);
            } catch (Exception e) {
            }
        }
    }
}
