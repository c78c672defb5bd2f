/*
 * Feeds every touch on its view to the list's gestureDetector and returns the detector's result as
 * the consumed flag.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {

	final HorizontalListView listView;

	GestureTouchListener(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}

}
