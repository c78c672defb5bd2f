/*
 * Calls refreshIcon on each item of the first list, then on each item of the second. Both lists
 * must hold only ItemInfo objects, or the loops throw ClassCastException.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class UpdateIconsTask
  implements Runnable
{
  UpdateIconsTask(LauncherModel model, ArrayList items, ArrayList otherItems)
  {
	this.model = model;
    this.items = items;
    this.otherItems = otherItems;
  }
  
  @Override
  public final void run()
  {
    for (ItemInfo item : (ArrayList<ItemInfo>) items) {
      item.refreshIcon();
    }
    
    for(ItemInfo otherItem : (ArrayList<ItemInfo>) otherItems) {
      otherItem.refreshIcon();
    }
  }
  
  private final LauncherModel model;
  private final ArrayList items;
  private final ArrayList otherItems;
}
