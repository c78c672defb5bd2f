/*
 * Turns a finished drag into index edits and a reordered app list.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;

final class ItemMoveListener implements OnItemMovedListener {

	final DraggableGridViewPagerTestActivity activity;

	ItemMoveListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemMoved(int originalPosition, int newPosition) {

		// Indices are computed before the list changes, because getApp reads positions in the old
		// order. The dragged item takes newPosition; each item in between moves one step toward
		// the gap, and every edited DrawerItem is queued in updateItems for Done. For example,
		// moving 5 to 2 sets the items at 4, 3 and 2 to 5, 4 and 3; moving 2 to 5 sets 3, 4 and 5
		// to 2, 3 and 4. Apps without an itemMap entry are skipped.
		if (activity.adapter != null) {

			AppInfo item = (AppInfo) activity.adapter.getApp(originalPosition);
			
			String cmp =item.componentName.flattenToString();
			DrawerItem dItem =(DrawerItem) activity.itemMap.get(cmp);
			if(dItem !=null){
				dItem.index =newPosition;
				activity.updateItems.add(dItem);
			}
			if(originalPosition > newPosition){
				for (int i = originalPosition-1; i > newPosition-1; i--) 
				{
					AppInfo info =(AppInfo) activity.adapter.getApp(i);
					String componentName =info.componentName.flattenToString();
					 DrawerItem item2 =(DrawerItem) activity.itemMap.get(componentName);
					 if(item2 ==null){
					 }else{
						 item2.index =(i+1);
						 activity.updateItems.add(item2);
					 }
				}
			}else{
				//shifting the items in between back by one position
				for (int i = originalPosition+1; i < newPosition+1; i++) 
				{
					AppInfo info =(AppInfo) activity.adapter.getApp(i);
					String componentName =info.componentName.flattenToString();
					DrawerItem item2 =(DrawerItem) activity.itemMap.get(componentName);
					if(item2 ==null){
					}else{
						item2.index =(i-1);
						 activity.updateItems.add(item2);
					}
				}
			}
			

			// Notifications stay off while the item is removed and reinserted, and the grid is
			// then redrawn once.
			activity.adapter.setNotifyOnChange(false);
			// ensure that the 'dragged' object is removed from its old
			// position
			activity.adapter.removeApp(item);
			activity.adapter.insertApp(item, newPosition);
			// force the entire view to be redrawn
			activity.adapter.notifyDataSetChanged();
		}

	}
}
