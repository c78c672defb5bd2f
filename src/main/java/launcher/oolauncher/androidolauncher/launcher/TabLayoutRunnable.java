/*
 * Re-requests layout of the tab widget and sets the tabs container's alpha back to 1, making it
 * fully opaque.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class TabLayoutRunnable implements Runnable {
    final AppsCustomizeTabHost host;

    TabLayoutRunnable(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        this.host.tabWidget.requestLayout();
        this.host.tabsContainer.setAlpha(1.0f);
    }
}
