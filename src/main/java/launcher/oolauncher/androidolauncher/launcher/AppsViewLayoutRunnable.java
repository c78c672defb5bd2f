package launcher.oolauncher.androidolauncher.launcher;

/**
 * Lays the hidden apps out again once the view has its size and padding.
 */
final class AppsViewLayoutRunnable implements Runnable {
    final SimpleHideAppsView view;

    AppsViewLayoutRunnable(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.layoutItems();
    }
}
