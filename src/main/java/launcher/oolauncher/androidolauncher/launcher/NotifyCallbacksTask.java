/*
 * Runs on the main thread after PlaceNewItemsTask and reports the items that task placed to the
 * launcher callbacks.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;
import java.util.Iterator;

final class NotifyCallbacksTask
  implements Runnable
{
	ArrayList newIds;
	PlaceNewItemsTask task;
	ArrayList newItems;
	
	NotifyCallbacksTask( PlaceNewItemsTask task, ArrayList newItems, ArrayList newIds ){
	  this.task = task;
	  this.newItems = newItems;
	  this.newIds = newIds;
	}
	
  @Override
  public final void run()
  {
    LauncherCallbacks callback = 
  			  task.model.callbacks != null ? (LauncherCallbacks)task.model.callbacks.get() : null;
      
    // Does nothing when the model's callbacks are gone or are no longer the ones the placing task
    // captured.
    if (task.callbacks != callback || callback == null) {
      return;
    }
    ArrayList appsAdded = new ArrayList();
    ArrayList currentItems = new ArrayList();
    if (!newItems.isEmpty()) {
        Iterator container = newItems.iterator();
        // Items on the screen of the last added item are reported as newly added
        long screen = ((ItemInfo) newItems.get(newItems.size() - 1)).screenId;
        while (container.hasNext()) {
          ItemInfo info = (ItemInfo)container.next();
          if (info.screenId == screen) {
            appsAdded.add(info);
          } else {
            currentItems.add(info);
          }
        }
    }
    
    // For example, placed items on screens 3, 3 and 5 send the screen-5 item as added and both
    // screen-3 items as current. newIds holds the screens created during placement.
    callback.bindPackagesChanged(newIds, currentItems, appsAdded, task.unboundIds);
  }
}
