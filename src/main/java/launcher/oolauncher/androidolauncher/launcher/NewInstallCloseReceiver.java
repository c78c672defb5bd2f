/*
 * Registered on behalf of a NewInstallNotifyService. On the ACTION_CLOSE_NEW_RECOMMEND broadcast
 * it asks the service to close its popup; it ignores every other action.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewInstallCloseReceiver extends BroadcastReceiver {
   final NewInstallNotifyService service;

   NewInstallCloseReceiver(NewInstallNotifyService service) {
      super();
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if("launcher.oolauncher.androidolauncher.launcher.ACTION_CLOSE_NEW_RECOMMEND".equals(intent.getAction())) {
         this.service.closePopup();
         return;
      }
   }
}
