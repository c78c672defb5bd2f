/*
 * Binds the stored map of app widgets through bindAppWidgets on the callbacks returned by
 * resolveCallbacks. Nothing is bound when resolveCallbacks returns null.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.HashMap;

final class MapCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final HashMap toRemove;

    MapCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, HashMap e) {
        owner = m;
        previous = callbacks;
        toRemove = e;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.bindAppWidgets(toRemove);
        }
    }
}
