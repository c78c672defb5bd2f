/*
 * Watches the brightness settings and, on any change, redraws the owner's icon for the current
 * level. It passes as fromState the level that comes before it in the toggle cycle, with auto
 * coming before low.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {

	final BrightnessSwitch owner;

	BrightnessObserver(BrightnessSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		// A state outside 0 to 3 leaves the icon unchanged.
		switch (owner.getState()) {
		case 0:
			owner.refreshIcon(3, 0);
			break;
		case 1:
			owner.refreshIcon(0, 1);
			break;
		case 2:
			owner.refreshIcon(1, 2);
			break;
		case 3:
			owner.refreshIcon(2, 3);
		}
	}

}
