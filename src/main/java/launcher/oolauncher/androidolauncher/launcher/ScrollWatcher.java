/*
 * Reposts itself every 500 ms while the PagedView's scroller is still running, and stops once the
 * scroller reports it has finished.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ScrollWatcher implements Runnable {
    final PagedView view;

    ScrollWatcher(final PagedView pagedView) {
        this.view = pagedView;
    }

    @Override
    public final void run() {
        if (!this.view.scroller.isFinished()) {
            this.view.postDelayed(this, 500L);
        }
    }
}
