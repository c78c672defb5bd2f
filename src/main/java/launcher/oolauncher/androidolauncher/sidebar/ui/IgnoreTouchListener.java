/*
 * Returns false for every touch, so the content view's own touch handling still runs.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class IgnoreTouchListener implements View.OnTouchListener {

	final SidebarPanel owner;

	IgnoreTouchListener(SidebarPanel sidebarPanel) {
		owner = sidebarPanel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
