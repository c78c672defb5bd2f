/*
 * Removes the stored items from the workspace through the callbacks returned by resolveCallbacks.
 * If no callbacks are returned, the items are left as they are and nothing else happens.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

final class ListCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final ArrayList toRemove;

    ListCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, ArrayList e) {
        owner = m;
        previous = callbacks;
        toRemove = e;
    }
    @Override
    public final void run() {
        long opTime = SystemClock.uptimeMillis();

        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.removeItemsFromWorkspace(toRemove);
        }


    }
}
