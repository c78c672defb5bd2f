/*
 * Closes the sidebar on Back: a first, non-repeated Back key-down while the panel is shown asks
 * the controller to broadcast a hide request and consumes the key.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	final SidebarPanel owner;

	BackKeyListener(SidebarPanel sidebarPanel) {
		owner = sidebarPanel;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
        		&& event.getRepeatCount() == 0 && owner.shown) {
            owner.controller.sendHideOverlayBroadcast();
            return true;
        }
        return false;
	}
}
