/*
 * Posted 500 ms after the sidebar finishes showing; refreshes the list's containers if the list
 * exists.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class ListRefreshTask implements Runnable {

	final SidebarPanel owner;

	ListRefreshTask(SidebarPanel sidebarPanel) {
		owner = sidebarPanel;
	}

	@Override
	public final void run() {
		if (owner.listView != null) {
			owner.listView.refreshContainers();
		}
	}

}
