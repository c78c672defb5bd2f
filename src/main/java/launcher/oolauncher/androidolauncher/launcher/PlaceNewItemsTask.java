/*
 * Places new app and shortcut items on workspace screens in the background, then tells the UI. It
 * reads the screen ids in rank order and skips null items and items whose title and intent already
 * exist as a shortcut. For each remaining item it finds a free cell, adding screens through
 * LauncherProvider when none is free, and writes the item to the database. The screen order is
 * then saved, and a NotifyCallbacksTask is posted to the main thread if anything was placed or
 * unboundIds is not empty.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

final class PlaceNewItemsTask
  implements Runnable
{
  PlaceNewItemsTask(LauncherModel model, Context context, ArrayList items, ArrayList unboundIds, LauncherCallbacks callbacks)
  {
	  this.model = model;
      this.context = context;
      this.items = items;
      this.unboundIds = unboundIds;
      this.callbacks = callbacks;
  }
  
  @Override
  public final void run()
  {
    ArrayList addedItems = new ArrayList();
    ArrayList addedScreens = new ArrayList();
    ArrayList workspaceScreens = new ArrayList();
    // The TreeMap is keyed by rank, so iterating its keys yields screen ids in ascending rank
    // order.
    TreeMap screenMap = LauncherModel.loadWorkspaceScreens(context);
    Iterator rankIterator = screenMap.keySet().iterator();
    
    while (true)
    {
      if (!rankIterator.hasNext()) {
        break;
      }
      Integer rank = (Integer)rankIterator.next();
      workspaceScreens.add(Long.valueOf(((Long)screenMap.get(rank)).longValue()));
    }
    synchronized (LauncherModel.sBgLock)
    {
      Iterator itemIterator = items.iterator();
      while (true)
      {
        if( !itemIterator.hasNext() )
        {
          break;
        }
        Object item = itemIterator.next();
        if (item == null) {
          continue;
        }
        CharSequence title = ((ItemInfo)item).title;
        Intent intent = ((ItemInfo)item).getIntent();
        if (LauncherModel.shortcutExists(context, title.toString(), intent)) {
          continue;
        }
        boolean noScreens = true;
        try
        {
          boolean empty = workspaceScreens.isEmpty();
          noScreens = empty;
        }
        catch (Exception ex)
        {}
        // Place new items starting from the second screen once screens exist
        int startScreen = noScreens ? 0 : 1;
        Pair coords = LauncherModel.findSpaceForItem(this.context, startScreen, workspaceScreens);
        if( coords == null)
        {
          LauncherProvider provider = LauncherApp.getLauncherProvider();
          // At least one screen is requested. With startScreen 1 and one existing screen, 1 + 1 -
          // 1 = 1 screen is added. With three screens, max(1, -1) still adds one.
          int screensNeeded = Math.max(1, startScreen + 1 - workspaceScreens.size());
          if (provider != null)
          {
            for (;;)
            {
              if (screensNeeded <= 0) {
                break;
              }
              long screenId = provider.getNextScreenId();
              workspaceScreens.add(Long.valueOf(screenId));
              addedScreens.add(Long.valueOf(screenId));
              screensNeeded--;
            }
          }
          coords = LauncherModel.findSpaceForItem(this.context, startScreen, workspaceScreens);
        }
        // If no cell is found even after adding screens, the task returns at once. The screen
        // order is not saved and the UI is not notified.
        if( coords == null)
        {
          return;
        }
        // Only ShortcutInfo and AppInfo can be placed. AppInfo is converted with makeShortcut, and any
        // other type throws.
        ShortcutInfo shortcut;
        if ((item instanceof ShortcutInfo)) {
          shortcut = (ShortcutInfo)item;
        } else if ((item instanceof AppInfo)) {
          shortcut = ((AppInfo)item).makeShortcut();
        } else {
          throw new RuntimeException("Unexpected info type");
        }
        LauncherModel.addItemToDatabase(this.context, shortcut, -100L, ((Long)coords.first).longValue(), ((int[])coords.second)[0], ((int[])coords.second)[1]);
        addedItems.add(shortcut);
      }
    }
    
    // Persists the screen list, including any screens appended above, before the UI is notified.
    this.model.updateWorkspaceScreenOrder(this.context, workspaceScreens);
    
    boolean hasAddedItems = false;
    try
    {
      if (!addedItems.isEmpty() )
      {
        hasAddedItems = true;
      }
    }
    catch(Exception ex)
    {}
    
    boolean unboundEmpty = false;
    try
    {
      unboundEmpty = unboundIds.isEmpty();
    }
    catch (Exception ex)
    {}
    
    if (hasAddedItems || !unboundEmpty)
    {
      // addedScreens goes to the UI as the screens it must create.
      this.model.runOnMainThread(new NotifyCallbacksTask(this, addedItems, addedScreens));
    }
  }
  
  /**
   * The fields have package access because NotifyCallbacksTask reads model, callbacks and
   * unboundIds.
   */
  final LauncherModel model;
  final Context context;
  final ArrayList items;
  final ArrayList unboundIds;
  final LauncherCallbacks callbacks;
}
