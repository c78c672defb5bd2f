/*
 * Passes the modified apps to updateShortcuts only if the model's current callbacks are the same
 * non-null instance captured when the runnable was built. PackageChangeRunnable posts it to the
 * worker, and a replaced or missing target makes it do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class CallbackIfCurrentRunnable implements Runnable {
    final PackageChangeRunnable owner;
    final LauncherCallbacks previous;
    final ArrayList toRemove;

    CallbackIfCurrentRunnable(PackageChangeRunnable packageChangeRunnable, LauncherCallbacks callbacks, ArrayList appinfos) {
        owner = packageChangeRunnable;
        previous = callbacks;
        toRemove = appinfos;
    }
    @Override
    public final void run() {
        // A null callbacks holder and a null get() result are both treated as no target.
        final LauncherCallbacks callbacks = owner.model.callbacks != null ? (LauncherCallbacks) owner.model.callbacks.get() : null;
        if(previous == callbacks && callbacks != null) {
            previous.updateShortcuts(toRemove);
        }
    }
}
