/*
 * When run, this reads the model's current callbacks and does nothing with the result. Its only
 * check is that the callbacks holder is not null.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class CurrentCallbackCheckRunnable implements Runnable {
    final PackageChangeRunnable owner;
    final LauncherCallbacks previous;

    CurrentCallbackCheckRunnable(PackageChangeRunnable packageChangeRunnable, LauncherCallbacks callbacks) {
        owner = packageChangeRunnable;
        previous = callbacks;
    }

    @Override
    public final void run() {
        if(owner.model.callbacks != null) {
            owner.model.callbacks.get();
        }
    }
}
