/*
 * Orders apps by the drawer order saved in DrawerStore.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.content.Context;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.LauncherModel;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerStore;

public final class LaunchOrderComparator implements Comparator{

	    /**
	     * Saved drawer items keyed by flattened component name.
	     */
	    HashMap orderMap;
        
        
	    private boolean useAppOrder;
	    
	    /**
	     * Reads every saved item once, so rows saved later are not reflected in this instance. An
	     * empty store switches compare to LauncherModel's app comparator.
	     */
	    public LaunchOrderComparator(Context context){
	    	DrawerStore store =DrawerStore.getInstance(context);
	    	orderMap =new HashMap();
	    	List items = store.getAllItems();
	    	if (items.size() == 0) {
				useAppOrder =true; 
			}else{
				useAppOrder =false;
			}
			  for (Object item:items) {
					DrawerItem drawerItem = (DrawerItem) item;
					orderMap.put(drawerItem.componentName, (DrawerItem) drawerItem);
				}

	    }
	    
			/**
			 * Apps with no saved entry sort after all saved apps and tie with each other. Unlike
			 * InitialOrderComparator, this comparison queues nothing.
			 */
			@Override
	public int compare(Object app1, Object app2) {
			
			if(useAppOrder){
				return LauncherModel.getAppComparator().compare((AppInfo)app1, (AppInfo)app2);
			}else{
				AppInfo a1 =(AppInfo)app1;
				AppInfo a2 =(AppInfo)app2;
			 DrawerItem info1 = (DrawerItem) orderMap
					.get(a1.componentName.flattenToString());
			DrawerItem info2 = (DrawerItem) orderMap
					.get(a2.componentName.flattenToString());

			
			if (info1 == null) {
				return info2 == null ? 0 : 1;
			}
			if (info2 == null) {
				return -1;
			}

			// Saved apps compare by index; for example, indices 3 and 7 give -1.
			return info1.index == info2.index ? 0 : (info1.index > info2.index ? 1 : -1);
			}
	}


	  
}
