/*
 * Lets the user reorder launcher apps by dragging them in a paged grid, and queues the new drawer
 * order for saving. onCreate copies and filters the model's app list. When DrawerStore holds no
 * rows it sorts that list with LauncherModel's comparator; otherwise it sorts by saved index. The
 * shared lists insertItems and updateItems are filled here, by InitialOrderComparator and by
 * ItemMoveListener, and DoneClickListener writes them out. itemMap links flattened component names
 * to the DrawerItem objects that those listeners edit.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.BaseCompatActivity;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.LauncherModel;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerStore;

public class DraggableGridViewPagerTestActivity extends BaseCompatActivity {

	/**
	 * True only when DrawerStore was empty at startup; it decides whether assignPositions builds
	 * fresh items or stores queued ones.
	 */
	boolean firstRun =false;
	LauncherModel model;
	List updateItems;
	/**
	 * Highest saved index, set by loadItems; InitialOrderComparator numbers unsaved apps after it.
	 */
	int maxPosition =0;
	List insertItems;
	List pendingItems;
	HashMap itemMap ;
	DrawerStore db ;
	Drawable defaultIcon;
	/**
	 * Highest saved item id; new rows get ids counting up from it.
	 */
	private int maxId =0;
	private DraggableGridViewPager gridView;
	/**
	 * The displayed order: GridAdapter reads it and ItemMoveListener rearranges it.
	 */
	ArrayList apps ;
	GridAdapter adapter;

	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.draggable_grid_view_pager_test);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		LauncherApp app = LauncherApp.getInstance();
		model = app.getModel();
		// Copied so that filtering, sorting and dragging leave the model's own list untouched.
		apps = new ArrayList(model.allAppsList.apps);
		
		Launcher.filterAppList(this, apps);
		Launcher.normalizeAppList(apps);
		
		insertItems =new ArrayList();
		pendingItems =new ArrayList();
		updateItems =new ArrayList();
        itemMap = new HashMap();
        defaultIcon =app.getIconCache().getDefaultIcon();
        db =DrawerStore.getInstance(this);
        
        // Any exception from the store or from sorting is ignored, and the grid is still built
        // from the apps list as it stands.
        try{
        List dbItems = db.getAllItems();
   	 
   	 	if(dbItems.size()==0){
   	 		//no records in db
   	 		firstRun =true;
   	 		Collections.sort(apps, LauncherModel.getAppComparator());
   	 	}else{
   	 	  //db has records
   	 		firstRun =false;
   	 		loadItems(dbItems);
  	 		// This sort also queues each app with no saved entry into insertItems, so
  	 		// assignPositions must run after it.
  	 		Collections.sort(apps,new InitialOrderComparator(this));
   	 	}
   	 	assignPositions(dbItems);
        }catch(Exception ex){
        }
        
		gridView = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
		adapter = new GridAdapter(this,this);
		gridView.setAdapter(adapter);
		gridView.setPagerListener(new PagerChangeListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnItemMovedListener(new ItemMoveListener(this));
	
		((Button) findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
		((Button) findViewById(R.id.done)).setOnClickListener(new DoneClickListener(this));
      
	}
	

	private void assignPositions(List dbItems){
		
		int size =apps.size();
		
		// First run: each app's index is its alphabetical-sort position. The items are only queued
		// here, and DoneClickListener adds them.
		if(firstRun){
			for(int i=0;i<size;i++){
				AppInfo info =(AppInfo)	apps.get(i);
				DrawerItem item =new DrawerItem();
				item.appName =info.title.toString();
				item.componentName =info.componentName.flattenToString();
				item.index =i;
				itemMap.put(item.componentName, item);
				insertItems.add(item);
			}
		}else{
			dbItems.size();
			
			if(!insertItems.isEmpty()){
			
			if(db ==null){
				db =DrawerStore.getInstance(this);
			}
		
		if(insertItems.size()>0){
			for(int i=0;i<insertItems.size();i++){
				DrawerItem item =(DrawerItem)insertItems.get(i);
				// Ids continue from the highest saved one; for example, with maxId 7 two queued
				// apps get 8 and 9. A result of -1 leaves that item out of itemMap, so later moves
				// skip it.
				long id =db.insertItem(item, maxId +i+1);
				if(id !=-1){
					item.itemId =(int)id;
				itemMap.put(item.componentName, item);
				}
			}
			insertItems.clear();
		}
			}
		}
	}

	private void loadItems(List dbItems){
		itemMap.clear();
	
			for(Object obj:dbItems){
				DrawerItem item =(DrawerItem)obj;
				itemMap.put(item.componentName, item);
				// Tracks the maxima so that new apps and new rows come after every saved one.
				maxPosition =(item.index > maxPosition)?item.index:maxPosition;
				maxId =(item.itemId > maxId)?item.itemId:maxId;
			}
	}

	
	@Override
	protected void onDestroy() {
		// Drops the queues, so edits not saved through Done are lost.
		itemMap.clear();
		insertItems.clear();
		updateItems.clear();
		pendingItems.clear();

		super.onDestroy();
	
	}


	@Override
	protected void onPause() {

		super.onPause();
	
		com.b.a.b.a(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);

	}

}
