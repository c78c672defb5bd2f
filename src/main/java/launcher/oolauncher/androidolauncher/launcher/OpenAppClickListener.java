package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class OpenAppClickListener implements View.OnClickListener {
   final String packageName;
   final NewAppNotifyView owner;

   OpenAppClickListener(NewAppNotifyView owner, String packageName) {
      this.owner = owner;
      this.packageName = packageName;
   }

   @Override
   public final void onClick(View view) {
      // This is null for a package with no launcher activity. startActivity then throws, the
      // failure is logged and the notice is still closed.
      Intent launchIntent = this.owner.context.getPackageManager().getLaunchIntentForPackage(this.packageName);

      try {
         this.owner.context.startActivity(launchIntent);
         NewInstallNotifyService.close(this.owner.context);
      } catch (Exception e) {
         Log.e("OpenAppClickListener", "Cannot launch " + this.packageName, e);
         NewInstallNotifyService.close(this.owner.context);
      }
   }
}
