/*
 * Runs on the handler after switchScrollView makes the new section's scroll view visible. It
 * scrolls that view to its section offset, animates it in and then lays down the section highlight
 * strip.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.widget.HorizontalScrollView;

final class ScrollToSectionRunnable implements Runnable {
    final SidebarHandleController controller;
    final HorizontalScrollView scrollView;
    final int offset;
    final HorizontalScrollView overlayView;

    ScrollToSectionRunnable(SidebarHandleController controller,
                                       HorizontalScrollView scrollView,
                                       HorizontalScrollView overlayView) {
        this.controller = controller;
        this.scrollView = scrollView;
        this.offset = 1;
        this.overlayView = overlayView;
    }

    @Override
    public final void run() {
        // scrollOffset receives the scroll index, not the page. Page 0 maps to index 1, the case
        // scrollOffset treats specially when mirrored.
        scrollView.scrollTo(offset * controller.scrollOffset(SidebarHandleController.toScrollIndex(controller.currentPage)), 0);
        // A non-null overlayView is the previous section's view: it collapses while the new view,
        // preset to zero scale, grows. With no previous view, the new view was preset transparent
        // and fades in instead.
        if (overlayView != null) {
            overlayView.animate().scaleY(0.0F).setDuration(100).withEndAction(new HideSectionRunnable(this));
            scrollView.animate().scaleY(1.0F).setDuration(200);
        } else {
            scrollView.animate().alpha(1.0F).setDuration(200);
        }
        controller.showSectionOverlay();
    }
}
