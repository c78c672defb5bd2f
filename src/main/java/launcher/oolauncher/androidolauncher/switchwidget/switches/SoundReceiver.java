/*
 * Rereads the ringer mode on each broadcast and passes it as both old and new state, because the
 * icon is picked from the new one.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Shows the sound switch's ringer mode whenever it changes. */
final class SoundReceiver extends BroadcastReceiver {

	final SoundSwitch owner;

	SoundReceiver(SoundSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int toState = owner.getState();
		owner.refreshIcon(toState, toState);
	}

}
