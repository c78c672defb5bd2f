/*
 * Receiver bound to one SidebarMainActivity. On the omniswitch finish action it finishes that
 * activity. It checks and sets the activity's handled flag so that a repeated broadcast does not
 * finish it again.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SidebarMainActivity$ActivityReceiver extends BroadcastReceiver {
	final SidebarMainActivity activity;

	public SidebarMainActivity$ActivityReceiver(SidebarMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY".equals(action))
				&& (!this.activity.handled)) {
			this.activity.handled = true;
			this.activity.finish();
		}
	}
}
