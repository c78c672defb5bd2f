package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;

/**
 * Sorts apps by their saved drawer index. Apps that have no saved entry yet
 * are queued in the activity's insert list with an index after the highest
 * saved one.
 */
final class InitialOrderComparator implements Comparator<Object> {

	final DraggableGridViewPagerTestActivity activity;

	InitialOrderComparator(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares two {@link AppInfo} instances by position.
	 * 
	 * @param info1
	 *            The first <code>AppInfo</code> instance.
	 * @param info2
	 *            The seconds <code>AppInfo</code> instance.
	 * @return 1 if the first comes after the second, -1 if before, 0 if
	 *         equal; apps with no saved entry come after saved ones.
	 */
	private int comparePositions(final AppInfo info1, final AppInfo info2) {
		// Sorting compares the same app many times. An unsaved app therefore sorts after every
		// saved app, equal to other unsaved apps, and is queued only once.
		try {
			DrawerItem item1 = (DrawerItem) activity.itemMap
					.get(info1.componentName.flattenToString());
			DrawerItem item2 = (DrawerItem) activity.itemMap
					.get(info2.componentName.flattenToString());
			if (item1 == null) {
				 DrawerItem newItem1 =new DrawerItem();
				 newItem1.appName =info1.title.toString();
				 newItem1.componentName =info1.componentName.flattenToString();
				 // Numbered after the highest saved index and the items already queued:
				 // maxPosition 20 with two queued gives 23. The numbers follow the order in which
				 // the sort first meets unsaved apps, not their names.
				 newItem1.index = activity.maxPosition + activity.insertItems.size() + 1;
				 boolean hasComponent =false;
					for (Object obj:activity.insertItems) {
						DrawerItem insert =(DrawerItem)obj;	
							if(insert.componentName.equals(newItem1.componentName)){
								hasComponent =true;	
								break;
							} 

					}
					if(!hasComponent){
						activity.insertItems.add(newItem1);
					}
				return (item2 == null) ? 0 : 1;
			}
			if(item2 ==null){
				DrawerItem newItem2 =new DrawerItem();
				 newItem2.appName =info2.title.toString();
				 newItem2.componentName =info2.componentName.flattenToString();
				 newItem2.index = activity.maxPosition + activity.insertItems.size() +1;
				 boolean hasComponent2 =false;
					for (Object obj:activity.insertItems) {
						DrawerItem insert =(DrawerItem)obj;	
							if(insert.componentName.equals(newItem2.componentName)){
								hasComponent2 =true;
								break;
							} 

					}
					if(!hasComponent2){
						activity.insertItems.add(newItem2);
					}
				return -1;
			}
			// Lower saved index sorts first.
			return (item1.index > item2.index) ? 1 : (item1.index < item2.index) ? -1 : 0;
		} catch (Exception ex) {
			// Any exception makes the pair compare as equal instead of stopping the sort.
			return 0;
		}
	}

	@Override
	public final int compare(Object info1, Object info2) {
		return comparePositions((AppInfo) info1, (AppInfo) info2);
	}
}
