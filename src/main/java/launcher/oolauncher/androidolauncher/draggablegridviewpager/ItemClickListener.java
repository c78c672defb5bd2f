/*
 * Handles taps on grid cells by doing nothing, so tapping an app on the reorder screen neither
 * launches it nor changes the order.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final DraggableGridViewPagerTestActivity activity;

	ItemClickListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
