/*
 * Watches the location providers setting and, on each change, rereads the GPS state and redraws
 * the owner's icon.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.database.ContentObserver;

final class LocationObserver extends ContentObserver {

	final LocationSwitch owner;

	LocationObserver(LocationSwitch owner) {
		// With a null handler, onChange runs on a binder thread, so the owner's refreshIcon posts
		// the image change to the main thread.
		super(null);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int state = owner.getState();
		owner.refreshIcon(0, state);
	}

}
