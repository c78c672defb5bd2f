/*
 * Hands the package names, the removed apps and the permanent flag to bindAppsAdded. This happens
 * only when the model's current callbacks are the non-null instance captured at construction.
 * PackageChangeRunnable posts it with pkgList as toAdd and removedApps as toRemove.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class FlaggedCallbackRunnable implements Runnable {
    final PackageChangeRunnable owner;
    final LauncherCallbacks previous;
    final ArrayList toAdd;
    final ArrayList toRemove;
    final boolean flag;

    FlaggedCallbackRunnable(PackageChangeRunnable packageChangeRunnable, LauncherCallbacks callbacks, ArrayList arraylist, ArrayList arraylist1, boolean flag) {
        owner = packageChangeRunnable;
        previous = callbacks;
        toAdd = arraylist;
        toRemove = arraylist1;
        this.flag = flag;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.model.callbacks != null ? (LauncherCallbacks) owner.model.callbacks.get() : null;
        if(previous == callbacks && callbacks != null) {
            previous.bindAppsAdded(toAdd, toRemove, flag);
        }
    }
}
