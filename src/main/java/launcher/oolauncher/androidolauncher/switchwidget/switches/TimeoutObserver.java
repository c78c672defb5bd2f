/*
 * On any change to the screen-off timeout setting, rereads the owner's step and sets the matching
 * icon directly without going through refreshIcon. Nothing happens while no icon view is set.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver {

	final ScreenTimeoutSwitch owner;

	TimeoutObserver(ScreenTimeoutSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		int state = owner.getState();
		// iconView is null until the owner's bindView stores a view.
		if (owner.iconView != null) {
			owner.iconView.setImageResource(owner.iconIds[state]);
		}
	}

}
