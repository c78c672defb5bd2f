/*
 * Updates favorites rows at the given URI with the supplied values, then mirrors the change into
 * LauncherModel's in-memory arrays through updateItemArrays, passing the captured stack trace
 * along.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class UpdateItemTask
  implements Runnable
{
  UpdateItemTask(long id, ContentValues values, ContentResolver resolver, Uri uri, ItemInfo info, StackTraceElement[] trace)
  {
	this.id = id;
    this.values = values;
    this.resolver = resolver;
    this.uri = uri;
    this.info = info;
    this.trace = trace;
  }
  
  @Override
  public final void run()
  {
	StringBuilder sb = new StringBuilder();
	sb.append("update id=").append(this.id).append(" and ").append(this.values.toString());
    
    // No selection is given, so every row the URI addresses receives the values.
    this.resolver.update(this.uri, this.values, null, null);
    LauncherModel.updateItemArrays(this.info, this.id, this.trace);
  }
  
  private final long id;
  private final ContentValues values;
  private final ContentResolver resolver;
  private final Uri uri;
  private final ItemInfo info;
  private final StackTraceElement[] trace;
}
