/*
 * Runs the wrapped callback, then calls onPageSetChanged on the PagedView, so the view is told
 * about the set after the callback's changes.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class RunAndRefreshRunnable implements Runnable {
    final PagedView view;
    final Runnable callback;

    RunAndRefreshRunnable(final PagedView pagedView, final Runnable callback) {
        this.view = pagedView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.run();
        this.view.onPageSetChanged();
    }
}
