/*
 * Answers every long click on a grid cell by returning true, which marks the event as consumed,
 * and takes no other action itself.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DraggableGridViewPagerTestActivity activity;

	ItemLongClickListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}

}
