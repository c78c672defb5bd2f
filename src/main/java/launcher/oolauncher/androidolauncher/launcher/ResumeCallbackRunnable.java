/*
 * Calls finishBinding on the callbacks returned by resolveCallbacks. Nothing happens when
 * resolveCallbacks returns null.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ResumeCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;

    ResumeCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks) {
        owner = m;
        previous = callbacks;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.finishBinding();
        }
    }
}
