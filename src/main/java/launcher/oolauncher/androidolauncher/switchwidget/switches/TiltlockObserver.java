/*
 * Registered by TiltlockSwitch.bindView on the rotation setting; each change rereads the setting,
 * passes the opposite state as the old one, and is skipped while no icon is bound.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

/** Shows the auto-rotate switch's state whenever the rotation setting changes. */
final class TiltlockObserver extends ContentObserver {

	final TiltlockSwitch owner;

	TiltlockObserver(TiltlockSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		int toState = owner.getState();
		if (owner.iconView != null) {
			owner.refreshIcon(toState == 1 ? 0 : 1, toState);
		}
	}

}
