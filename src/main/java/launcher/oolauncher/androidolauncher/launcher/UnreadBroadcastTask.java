/*
 * Sends an unread-update broadcast for a ShortcutInfo in container -100 or -101. The app is named
 * in the extra_app_componentname extra as its package and class joined by a semicolon.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastTask
  implements Runnable
{
  UnreadBroadcastTask(ItemInfo info, long container, Context context)
  {
	this.info = info;
    this.container = container;
    this.context = context;
  }

  @Override
  public final void run()
  {
    // Only ShortcutInfo items in container -100 or -101 trigger the broadcast.
    if ( (this.info instanceof ShortcutInfo) && (this.container == -100L || this.container == -101L )) {
      Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UNREAD_UPDATE_APP");
      // For example, package com.example.mail with class com.example.mail.Inbox gives
      // "com.example.mail;com.example.mail.Inbox".
      intent.putExtra("extra_app_componentname", ((ShortcutInfo)this.info).getPackageName() + ";" + ((ShortcutInfo)this.info).getClassName());
      this.context.sendBroadcast(intent);
    }
  }
  
  private final ItemInfo info;
  private final long container;
  private final Context context;
}
