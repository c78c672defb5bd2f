/*
 * On each Bluetooth broadcast, rereads the adapter's state through the owner and redraws the icon,
 * taking the opposite state as the previous one.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {

	final BluetoothSwitch owner;

	BluetoothReceiver(BluetoothSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int toState = owner.getState();
		// For example, toState 1 gives fromState 0, and any other value gives 1.
		int fromState = toState == 1 ? 0 : 1;
		owner.refreshIcon(fromState, toState);
	}

}
