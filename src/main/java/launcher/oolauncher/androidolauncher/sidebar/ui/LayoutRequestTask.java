/*
 * When run, requests a new layout of the horizontal list view; meant to be used as a posted task.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class LayoutRequestTask implements Runnable {

	final HorizontalListView listView;

	LayoutRequestTask(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}
}
