/*
 * One switcher row: icon, label, the owning activity and the enabled flag that SwitcherAdapter
 * turns into an on or off image.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.graphics.drawable.Drawable;

class SwitcherItem
{
	
    public SwitcherItem(SwitcherActivity client, Drawable drawable, String s, boolean b) {
		this.client = client;
		icon = drawable;
		label = s;
		enabled = b;
	}

	Drawable icon;

    String label;

    boolean enabled;
    final SwitcherActivity client;
}
