/*
 * Saves the drag-and-drop order when Done is tapped. It writes every queued new DrawerItem and
 * every edited one to DrawerStore, empties both queues, signals the order change, and closes the
 * screen with RESULT_OK.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerStore;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DoneClickListener implements View.OnClickListener {

	final DraggableGridViewPagerTestActivity activity;

	DoneClickListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		// Reopens the store if the activity has no reference to it, so the writes below have a
		// target.
		if(activity.db ==null){
			activity.db =DrawerStore.getInstance(activity);
		}
	
		// On a first run the items queued here have no database rows yet, so they are added now
		// rather than earlier.
		if(activity.insertItems.size()>0){
			for (Object obj:activity.insertItems) {
				DrawerItem item1 =(DrawerItem)obj;	
				activity.db.addItem(item1);
			}
			activity.insertItems.clear();
		}
		// The same item can be queued more than once, once for each move that touched it; each
		// entry writes its current index.
		if(activity.updateItems.size()>0){
			for(Object obj:activity.updateItems){
				DrawerItem item1 =(DrawerItem)obj;	
				activity.db.updateItem(item1);
			}
			activity.updateItems.clear();

		}
		SettingsHelper.notifyDrawerOrderChanged(activity);
		SettingsHelper.setDrawerSortMode(activity, 3);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
