/*
 * Activity that sets no content view. onCreate registers a SidebarMainActivity$ActivityReceiver
 * for the omniswitch finish action, and onDestroy unregisters it. onPause broadcasts
 * ACTION_HIDE_OVERLAY, so leaving this activity hides the overlay.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.analytics.agent.ActivityTracker;

public class SidebarMainActivity extends Activity {

	/**
	 * Set by the receiver when it finishes the activity, so later finish broadcasts are ignored;
	 * onCreate and onDestroy reset it to false.
	 */
	boolean handled;
	private SidebarMainActivity$ActivityReceiver receiver;

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.handled = false;

		this.receiver = new SidebarMainActivity$ActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY");
		// The receiver is registered before super.onCreate and must be unregistered exactly once,
		// which onDestroy does.
		this.registerReceiver(receiver, filter);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(this.receiver);
		this.handled = false;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Intent hideIntent = new Intent(
				"launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY");
		sendBroadcast(hideIntent);
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
}
