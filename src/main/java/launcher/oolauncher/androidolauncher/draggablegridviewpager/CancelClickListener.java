/*
 * Closes the reorder screen when Cancel is tapped, so any queued inserts and index updates are
 * dropped unsaved.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DraggableGridViewPagerTestActivity activity;

	CancelClickListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
