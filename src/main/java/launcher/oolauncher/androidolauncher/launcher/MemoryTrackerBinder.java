/*
 * Binder carrying a MemoryTracker, so a client in the same process can reach it by casting.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Binder;

public final class MemoryTrackerBinder extends Binder {
   final MemoryTracker tracker;

   public MemoryTrackerBinder(MemoryTracker tracker) {
      this.tracker = tracker;
   }
}
