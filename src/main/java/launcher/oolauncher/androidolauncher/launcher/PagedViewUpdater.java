/*
 * Calls refreshPages on its PagedView, so a page refresh can be posted to run later.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class PagedViewUpdater implements Runnable {
    final PagedView view;

    PagedViewUpdater(final PagedView pagedView) {
        this.view = pagedView;
    }

    @Override
    public final void run() {
        this.view.refreshPages();
    }
}
