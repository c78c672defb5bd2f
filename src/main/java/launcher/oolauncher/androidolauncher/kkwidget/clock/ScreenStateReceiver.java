/*
 * Receiver for screen-on and screen-off broadcasts that starts and stops the ClockView's ticking.
 * On screen-on, if the view's window is visible, it posts one immediate tick and restarts polling.
 * An invisible window gets neither. Screen-off stops polling.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {  // 亮、灭屏广播

	final ClockView owner;

	ScreenStateReceiver(ClockView clockView) {
		owner = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.SCREEN_ON")) {
            if (owner.getWindowVisibility() == View.VISIBLE) {
                if (owner.tickRunnable != null && owner.handler != null) {
                    owner.handler.post(owner.tickRunnable);
                }
                owner.startPolling();
            }
		} else if (action.equals("android.intent.action.SCREEN_OFF")) {
			owner.stopPolling();
		}
	}

}
