/*
 * On a tap, removes the owning notification view from its window, then calls
 * NewInstallNotifyService.close with that view's context.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final NewAppNotifyView owner;

   CloseClickListener(NewAppNotifyView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.dismiss();
      NewInstallNotifyService.close(this.owner.context);
   }
}
