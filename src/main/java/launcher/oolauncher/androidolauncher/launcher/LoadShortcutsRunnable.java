/*
 * Reloads items with LauncherModel.loadItems and passes them to updateFolders. This happens only
 * while the model's callbacks are still the non-null instance captured at construction.
 * PackageChangeRunnable posts it to the main looper with a 2000 ms delay.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;

import java.util.ArrayList;

final class LoadShortcutsRunnable implements Runnable {
    final PackageChangeRunnable owner;
    final Context context;
    final LauncherCallbacks previous;

    LoadShortcutsRunnable(PackageChangeRunnable packageChangeRunnable, Context context, LauncherCallbacks callbacks) {
        owner = packageChangeRunnable;
        this.context = context;
        previous = callbacks;
    }
    @Override
    public final void run() {
        // Items load before the callbacks check, so they load even when no target receives them.
        final ArrayList list = LauncherModel.loadItems(context);
        final LauncherCallbacks callbacks = owner.model.callbacks != null ? (LauncherCallbacks) owner.model.callbacks.get() : null;
        if(previous == callbacks && callbacks != null) {
            previous.updateFolders(list);
        }
    }
}
