/*
 * Runs as the end action of the fade started by hideScrollViews. It restores the faded view's
 * alpha for its next reveal, then removes all three scroll views from layout, so none stays
 * visible after the finger leaves the handle area.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

final class HideScrollViewRunnable implements Runnable {
    final SidebarHandleController controller;
    final HorizontalScrollView scrollView;

    HideScrollViewRunnable(SidebarHandleController controller, HorizontalScrollView scrollView) {
        this.controller = controller;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.setAlpha(1.0F);
        controller.scrollViews[0].setVisibility(View.GONE);
        controller.scrollViews[1].setVisibility(View.GONE);
        controller.scrollViews[2].setVisibility(View.GONE);
    }
}
