/*
 * Posted by show after the root layout is attached, in order to claim the one-time handle
 * showcase.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class ShowcaseHandleRunnable implements Runnable {
    final SidebarHandleController controller;

    ShowcaseHandleRunnable(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.claimHandleShowcase();
    }
}
