/*
 * On the sidebar container, a touch-down while the panel is shown asks the controller to broadcast
 * a hide request and is consumed. Other events pass through.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

	final SidebarPanel owner;

	OutsideTouchListener(SidebarPanel sidebarPanel) {
		owner = sidebarPanel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && owner.shown) {
            owner.controller.sendHideOverlayBroadcast();
            return true;
        }
        return false;
	}

}
