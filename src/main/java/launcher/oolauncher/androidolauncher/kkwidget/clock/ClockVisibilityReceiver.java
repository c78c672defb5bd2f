/*
 * Broadcast receiver that calls its ClockView's refresh for every intent it receives, without
 * checking the action.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockVisibilityReceiver extends BroadcastReceiver {

	final ClockView owner;

	ClockVisibilityReceiver(ClockView clockView) {
		owner = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.refresh();
	}

}
