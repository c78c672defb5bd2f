/*
 * Posted with a 3 second delay to collapse an auto-hidden handle; the call is skipped when the
 * handle is already hidden, so the shrink is not replayed.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class HideHandleRunnable implements Runnable {
    final SidebarHandleController controller;

    HideHandleRunnable(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.hidden) controller.updateHandle(false);
    }
}
