/*
 * Queued by ShowcaseDelayRunnable, it reaches the controller through that runnable to claim the
 * one-time quick showcase.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class ShowcaseQuickRunnable implements Runnable {
    final ShowcaseDelayRunnable parent;

    ShowcaseQuickRunnable(ShowcaseDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.controller.claimQuickShowcase();
    }
}
