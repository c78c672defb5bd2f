/*
 * Marks the controller ready, so the move listener switches from swipe detection to section
 * tracking. If the quick showcase has not been claimed yet, it also queues the claim on the root
 * layout.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class ShowcaseDelayRunnable implements Runnable {
    final SidebarHandleController controller;

    ShowcaseDelayRunnable(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.quickShowcaseShown) {
            controller.rootLayout.post(new ShowcaseQuickRunnable(this));
        }
        controller.ready = true;
    }
}
