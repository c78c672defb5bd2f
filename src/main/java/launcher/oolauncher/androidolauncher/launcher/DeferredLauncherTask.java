/*
 * Runnable that calls the launcher's static deferred task when executed.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DeferredLauncherTask implements Runnable {
    DeferredLauncherTask() {
    }
    public final void run() {
        Launcher.runDeferredTask();
    }
}
