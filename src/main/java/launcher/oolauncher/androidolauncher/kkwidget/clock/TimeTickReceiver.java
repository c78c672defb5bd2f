/*
 * Receiver that posts the ClockView's tick runnable to its handler for every broadcast it
 * receives, whatever the action.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {

	final ClockView owner;

	TimeTickReceiver(ClockView clockView) {
		owner = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.handler.post(owner.tickRunnable);
	}

}
