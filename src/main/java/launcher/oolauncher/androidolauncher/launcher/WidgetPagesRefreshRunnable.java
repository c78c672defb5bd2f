package launcher.oolauncher.androidolauncher.launcher;

/**
 * Reloads the content of the edit-mode pages on the UI thread (after a widget was removed).
 */
final class WidgetPagesRefreshRunnable implements Runnable {
    final EditModePagedView pagedView;

    WidgetPagesRefreshRunnable(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        pagedView.refreshAllPageContent();
    }
}
