/*
 * On each connectivity broadcast, rereads whether mobile data is connected and redraws the owner's
 * icon; fromState is always passed as 0.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {

	final NetworkSwitch owner;

	NetworkReceiver(NetworkSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int toState = owner.getState();
		owner.refreshIcon(0, toState);
	}

}
