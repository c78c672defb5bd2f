/*
 * A switcher row that is always enabled and carries indexes into the activity's icon, level and
 * state resource arrays.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.graphics.drawable.Drawable;

final class SwitcherOptionItem extends SwitcherItem
{

	public SwitcherOptionItem(SwitcherActivity switcheractivity,
			Drawable drawable, String s) {
		super(switcheractivity,drawable, s, true);
		// Sets its own client field, which hides the one in SwitcherItem; both refer to the same
		// activity.
		client = switcheractivity;
	}
	int iconIndex = 2;

	int levelIndex = 2;
	int stateIndex = 1;
	final SwitcherActivity client;
}
