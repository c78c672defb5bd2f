/*
 * Keeps HorizontalListView in step with its adapter. A content change marks the data changed and
 * drops child views before relayout; invalidation drops the children and resets the list instead.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	ListDataObserver(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public final void onChanged() {
		listView.markDataChanged();
		listView.resetChildViews();
		listView.releasePressedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		listView.resetChildViews();
		listView.releasePressedChild();
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
