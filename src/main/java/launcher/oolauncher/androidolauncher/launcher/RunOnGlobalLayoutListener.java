package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewTreeObserver;

/**
 * Runs a task on a global layout of the tab host, then unregisters itself.
 */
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
            // Removal happens only after the task returns. If the task throws, the listener stays
            // registered and the task runs again on the next layout pass.
            this.tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (final Exception e) {
            try {
                new StringBuilder("onGlobalLayout_").append(e.getMessage());
            } catch (final Exception ex) {
            }
        }
    }
}
