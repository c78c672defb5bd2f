/*
 * Listens for broadcasts and, on each one, rereads the owning airplane switch's state and redraws
 * its icon, passing the opposite state as the old one.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneReceiver extends BroadcastReceiver {

	final AirplaneSwitch owner;

	AirplaneReceiver(AirplaneSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A state other than 1 or 0 matches neither case, so the icon is left as it is.
		switch (owner.getState()) {
		case 1:
			owner.refreshIcon(0, 1);
			break;
		case 0:
			owner.refreshIcon(1, 0);
		}
	}

}
