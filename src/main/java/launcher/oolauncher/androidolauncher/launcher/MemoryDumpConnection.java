/*
 * Once the service binds, casts the binder to MemoryTrackerBinder and hands its tracker to
 * MemoryDumpActivity.dumpHprofAndShare. It then unbinds at once and finally runs the optional
 * callback.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class MemoryDumpConnection implements ServiceConnection {
   final Context context;
   final Runnable callback;

   MemoryDumpConnection(Context context, Runnable callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      Log.v("MemoryDumpActivity", "service connected, dumping...");
      // The cast holds only for a service whose binder is a MemoryTrackerBinder; any other binder
      // throws ClassCastException.
      MemoryDumpActivity.dumpHprofAndShare(this.context, ((MemoryTrackerBinder)binder).tracker);
      // Unbinding before the callback means the callback runs with the service already released.
      this.context.unbindService(this);
      if(this.callback != null) {
         this.callback.run();
         return;
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
   }
}
