/*
 * Runs as the end action of the fade-out started when the section changes. It removes the old
 * scroll view from layout and restores its alpha, because that view's next reveal may animate only
 * its vertical scale and would otherwise stay transparent.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

final class HideScrollRunnable implements Runnable {
    final SidebarHandleController controller;
    final HorizontalScrollView scrollView;

    HideScrollRunnable(SidebarHandleController controller, HorizontalScrollView scrollView) {
        this.controller = controller;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.setVisibility(View.GONE);
        scrollView.setAlpha(1.0F);
    }
}
