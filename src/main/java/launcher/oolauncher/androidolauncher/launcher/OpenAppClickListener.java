package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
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
      // This is null for a package with no launcher activity. startActivity then throws, and close
      // is skipped.
      Intent launchIntent = this.owner.context.getPackageManager().getLaunchIntentForPackage(this.packageName);

      try {
         this.owner.context.startActivity(launchIntent);
         NewInstallNotifyService.close(this.owner.context);
      } catch (Exception e) {
         ;
      }
   }
}
