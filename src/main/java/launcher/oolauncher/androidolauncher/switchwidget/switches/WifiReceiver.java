package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Shows the Wi-Fi switch's current state whenever the Wi-Fi state changes. */
final class WifiReceiver extends BroadcastReceiver {

	final WifiSwitch owner;

	WifiReceiver(WifiSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int toState = owner.getState();
		owner.refreshIcon(toState == 1 ? 0 : 1, toState);
	}

}
