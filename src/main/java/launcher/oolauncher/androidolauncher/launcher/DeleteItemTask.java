/*
 * Deletes a folder and its contents from the favorites provider and from LauncherModel's
 * background collections. The folder row is removed first, then each child through
 * deleteItemFromDatabase, then the model is told through onFolderDeleted. Last, the folder and its
 * children are dropped from the shared maps and lists under sBgLock.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

final class DeleteItemTask
  implements Runnable
{
  DeleteItemTask(ContentResolver resolver, FolderInfo item, Context context)
  {
    this.resolver = resolver;
    this.item = item;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    this.resolver.delete(FavoritesContract.getFavoriteUri(this.item.id), null, null);
    LauncherModel.removeItemReferences(this.context, this.item.id);
    ArrayList contents = this.item.contents;
    if (contents != null) {
      for (int i = 0; i < contents.size(); i++) {
        LauncherModel.deleteItemFromDatabase(this.context, (ItemInfo)contents.get(i));
      }
    }
    LauncherModel.onFolderDeleted(this.context, this.item);
    synchronized (LauncherModel.sBgLock)
    {
      LauncherModel.sBgItemsIdMap.remove(Long.valueOf(this.item.id));
	  LauncherModel.sBgFolders.remove(Long.valueOf(this.item.id));
      LauncherModel.sBgWorkspaceItems.remove(this.item);
      LauncherModel.sBgFolderInfos.remove(this.item);
    }
    // Also deletes any rows still stored with this folder as their container, using the
    // non-notifying URI.
    this.resolver.delete(FavoritesContract.FAVORITES_NO_NOTIFY_URI, "container=" + this.item.id, null);
    synchronized (LauncherModel.sBgLock)
    {
      // The children leave the id map and the workspace list under the same lock, separately from
      // the folder's own entries above.
      Iterator iterator = this.item.contents.iterator();
      while (iterator.hasNext())
      {
        ItemInfo info = (ItemInfo)iterator.next();
        LauncherModel.sBgItemsIdMap.remove(Long.valueOf(info.id));
        LauncherModel.sBgWorkspaceItems.remove(info);
      }
      return;
    }
  }
  
  private final ContentResolver resolver;
  private final FolderInfo item;
  private final Context context;
}
