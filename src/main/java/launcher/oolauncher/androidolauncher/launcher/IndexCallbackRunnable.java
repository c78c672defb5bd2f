/*
 * Sets the current page to the stored index on the callbacks returned by resolveCallbacks. The
 * field named toRemove holds that page index, and nothing happens when no callbacks are returned.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class IndexCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final int toRemove;

    IndexCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, int i) {
        owner = m;
        previous = callbacks;
        toRemove = i;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.setCurrentPage(toRemove);
        }
    }
}
