/*
 * Replaces the stored screen order. It deletes every row at the given URI and bulk-inserts one row
 * per screen id, with the id's list index as its screenRank. It then copies the same list into
 * LauncherModel.sBgWorkspaceScreens under sBgLock.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class SaveFavoritesTask
  implements Runnable
{
  SaveFavoritesTask(LauncherModel model, ContentResolver resolver, Uri uri, ArrayList screenIds)
  {
    this.model = model;
    this.resolver = resolver;
    this.uri = uri;
    this.screenIds = screenIds;
  }
  
  @Override
  public final void run()
  {
    this.resolver.delete(this.uri, null, null);
    int i = this.screenIds.size();
    ContentValues[] valuesArray = new ContentValues[i];
    for (int j = 0; j < i; j++)
    {
      ContentValues values = new ContentValues();
      values.put("_id", (Long)this.screenIds.get(j));
      // Ranks follow list order, so ids [7, 3] store 7 at rank 0 and 3 at rank 1.
      values.put("screenRank", Integer.valueOf(j));
      valuesArray[j] = values;
    }
    this.resolver.bulkInsert(this.uri, valuesArray);
    synchronized (LauncherModel.sBgLock)
    {
      LauncherModel.sBgWorkspaceScreens.clear();
      LauncherModel.sBgWorkspaceScreens.addAll(this.screenIds);
      return;
    }
  }
  
  private final LauncherModel model;
  private final ContentResolver resolver;
  private final Uri uri;
  private final ArrayList screenIds;
}
