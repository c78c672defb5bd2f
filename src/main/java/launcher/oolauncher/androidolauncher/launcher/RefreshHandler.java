/*
 * On any message, refills the owner's ad tiles from its current adList. It does nothing when the
 * list is null and swallows any exception from fillAds. Because fillAds removes the ads it places,
 * a refill uses only what earlier fills left.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
   final NewAppNotifyView owner;

   RefreshHandler(NewAppNotifyView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      if(this.owner.adList != null) {
         try {
            this.owner.fillAds(this.owner.adList);
         } catch (Exception e) {
            ;
         }

         return;
      }

   }
}
