/*
 * Relays both adapter change and invalidation to DraggableGridViewPager.dataSetChanged, so the two
 * events lead to the same refresh.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {

	final DraggableGridViewPager pager;

	PagerDataObserver(final DraggableGridViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public final void onChanged() {
		DraggableGridViewPager.dataSetChanged(pager);
	}

	@Override
	public final void onInvalidated() {
		DraggableGridViewPager.dataSetChanged(pager);
	}
}
