/*
 * Handles clicks on the sidebar switch in SidebarSettingsActivity. It reads the switch's checked
 * state and starts LauncherService with an ACTION_SIDEBAR intent whose flags value carries the
 * requested state.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import launcher.oolauncher.androidolauncher.launcher.LauncherService;

final class SidebarSwitchClickListener implements
		View.OnClickListener {

	final SidebarSettingsActivity activity;

	SidebarSwitchClickListener(SidebarSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// For a Switch the click arrives after the toggle, so isChecked gives the state the user
		// just chose.
		boolean b = ((Switch) view).isChecked();
		Intent i = new Intent(activity, LauncherService.class);
		i.setAction("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_SIDEBAR");
		// the flags carry the start (300) or close (301) request to the service
		if(b) {
			i.setFlags(300);
		} else {
			i.setFlags(301);
		}
		activity.startService(i);
	}
}
