/*
 * Runs a task on the next global layout of the tab host's view tree and then unregisters itself.
 * Any exception from the task is logged and swallowed, so a failing task cannot break the layout
 * pass.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.util.Log;
import android.view.ViewTreeObserver;

final class RunOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable task;
    final AppsCustomizeTabHost tabHost;

    RunOnGlobalLayoutListener(final Launcher launcher, final Runnable task, final AppsCustomizeTabHost tabHost) {
        this.launcher = launcher;
        this.task = task;
        this.tabHost = tabHost;
    }

    public final void onGlobalLayout() {
        try {
            this.task.run();
        } catch (final Exception e) {
            try {
                // The log message is the prefix followed by the exception message, which can be
                // the word null when the exception has none.
                Log.e("RunOnGlobalLayoutListener", new StringBuilder("onGlobalLayout_").append(e.getMessage()).toString(), e);
            } catch (final Exception ex) {
            }
        } finally {
            // Removal happens once the task finishes, whether it returns or throws, so the task
            // runs at most once.
            this.tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
