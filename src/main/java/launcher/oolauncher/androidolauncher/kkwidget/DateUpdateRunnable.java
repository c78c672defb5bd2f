/*
 * Runnable that SearchBarWidget's handler runs; it calls updateDate to refill the day and year
 * texts.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

final class DateUpdateRunnable implements Runnable {
    final SearchBarWidget searchBar;

    DateUpdateRunnable(SearchBarWidget paramSearchBarWidget) {
        this.searchBar = paramSearchBarWidget;
    }

    @Override
    public final void run() {
        this.searchBar.updateDate();
    }
}
