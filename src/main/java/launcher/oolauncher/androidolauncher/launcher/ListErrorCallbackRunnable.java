/*
 * Removes the stored items through the callbacks returned by resolveCallbacks. Any exception from
 * the removal is caught and passed to b.a with the owner's context.
 */
package launcher.oolauncher.androidolauncher.launcher;

import com.b.a.b;

import java.util.ArrayList;

final class ListErrorCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final ArrayList toRemove;

    ListErrorCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, ArrayList e) {
        owner = m;
        previous = callbacks;
        toRemove = e;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            // Because of the catch, a failed removal does not propagate out of run() on the thread
            // that runs this.
            try {
                callbacks.removeItems(toRemove);
            } catch (Exception e) {
                b.a(owner.context, e);
            }
        }
    }
}
