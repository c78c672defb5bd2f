/*
 * Fetches an ad icon off the main thread and shows it in an ImageView. execute takes the icon URL
 * and the ad id, doInBackground passes both to BatMobiAdService.downloadBitmap, and onPostExecute
 * sets the result on the target view. The target is held through a WeakReference, so a discarded
 * view can still be collected.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import launcher.oolauncher.androidolauncher.ad.BatMobiAdService;

final class IconLoadTask extends AsyncTask {
   WeakReference targetRef;
   final NewAppNotifyView owner;

   IconLoadTask(NewAppNotifyView owner) {
      super();
      this.owner = owner;
   }

   public final void setTargetView(ImageView view) {
      this.targetRef = new WeakReference(view);
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      String[] args = (String[]) params;
      return BatMobiAdService.downloadBitmap(args[0], args[1]);
   }

   @Override
   protected final void onPostExecute(Object result) {
      Bitmap bitmap = (Bitmap)result;
      super.onPostExecute(bitmap);
      // setTargetView must have run before the task completes, because the target is read here.
      ImageView target = (ImageView)this.targetRef.get();
      // If the view is gone or no bitmap came back, the placeholder stays.
      if(target != null && bitmap != null) {
         target.setImageBitmap(bitmap);
         return;
      }

   }
}
