/*
 * Shows battery broadcast levels as a percentage on the owning tool container's title view and
 * refreshes its tool grid.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {
	final KKtoolsContainerView owner;

	BatteryLevelReceiver(KKtoolsContainerView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Nothing happens until the adapter has bound the battery item and set titleView. An
		// intent without the extra reads as level 0.
		if (owner.titleView != null) {
			owner.selectedIndex = intent.getIntExtra("level", 0);
			owner.titleView.setText(owner.selectedIndex + "%");
			if (owner.toolAdapter!= null) {
				owner.toolAdapter.notifyDataSetChanged();
			}
		}
	}
}
