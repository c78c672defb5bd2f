/*
 * Receiver that turns the toucher broadcasts into calls on its SwitchService's SidebarController.
 * Show and hide act only when the sidebar is in the opposite state, and toggle flips it. The
 * handle actions update the service's handleEnabled flag and the toolbar. Screen-off is turned
 * into an ACTION_HIDE_OVERLAY broadcast, which this same receiver also handles because
 * SwitchService registers it for that action.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchService$RecentsReceiver extends BroadcastReceiver {

	final SwitchService service;

	public SwitchService$RecentsReceiver(SwitchService service) {
		this.service = service;
	}

	private void showOverlay() {
		this.service.overlayController.hideSidebar();
	}

	/**
	 * Package-visible so SwitchService can call it from onConfigurationChanged and onDestroy,
	 * where it runs only while the sidebar is shown.
	 */
	final void hideOverlay() {
		this.service.overlayController.showSidebar();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_SHOW_OVERLAY"
				.equals(action)) {
			if (!this.service.overlayController.isSidebarShown()) {
				if (SwitchService.debugLogging) {
					new StringBuilder("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis());
				}
				showOverlay();
			}
		} else if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY"
				.equals(action)) {
			if (this.service.overlayController.isSidebarShown()) {
				hideOverlay();
			}
		} else if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_SHOW"
				.equals(action)) {
			// The service flag records the request even when the stored setting keeps the toolbar
			// hidden; both must be true for the toolbar to show.
			this.service.handleEnabled = true;
			if (this.service.overlaySettings.handleEnabled)
				this.service.overlayController.getToolbar().show();
		} else if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_HIDE"
				.equals(action)) {
			this.service.handleEnabled = false;
			// Hiding does not check the stored setting.
			this.service.overlayController.getToolbar().hide();
		} else if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_TOGGLE_OVERLAY"
				.equals(action)) {
			if (this.service.overlayController.isSidebarShown())
				hideOverlay();
			else
				showOverlay();
		} else if (!"android.intent.action.ACTION_SHUTDOWN".equals(action)
				&& Intent.ACTION_SCREEN_OFF.equals(action)) {
			service.sendBroadcast(new Intent(
					"launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY"));
		}
	}

}
