/*
 * Writes a batch of favorites updates through a single applyBatch call. Each entry of items is
 * paired with the ContentValues at the same index of valuesList and becomes an update on that
 * item's favorite URI.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class BatchUpdateTask
  implements Runnable
{
  BatchUpdateTask(ArrayList items, ArrayList valuesList, StackTraceElement[] trace, ContentResolver resolver)
  {
	this.items = items;
    this.valuesList = valuesList;
    this.trace = trace;
    this.resolver = resolver;
    
  }
  
  @Override
  public final void run()
  {
    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
    // valuesList must have at least as many entries as items, or valuesList.get throws before
    // anything is written.
    for (int i = 0; i < items.size(); i++)
    {
      ItemInfo item = (ItemInfo)this.items.get(i);
      long j = item.id;
      Uri uri = FavoritesContract.getFavoriteUri(j);
     
      ContentValues values = (ContentValues)this.valuesList.get(i);
      operations.add(android.content.ContentProviderOperation.newUpdate(uri).withValues(values).build());
      // The in-memory arrays are updated while the batch is being built, so they change even if
      // applyBatch later fails and only prints the exception.
      LauncherModel.updateItemArrays(item, j, this.trace);
    }
    
    try
    {
      this.resolver.applyBatch("launcher.oolauncher.androidolauncher.launcher.settings", operations);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  private final ArrayList items;
  private final ArrayList valuesList;
  private final StackTraceElement[] trace;
  private final ContentResolver resolver;
}
