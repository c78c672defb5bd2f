/*
 * Drives periodic MemoryTracker updates through message codes: 1 starts them at once, 2 cancels
 * the pending one, and 3 updates and schedules the next.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.os.Message;

final class MemoryTrackerHandler extends Handler {
   final MemoryTracker tracker;

   MemoryTrackerHandler(MemoryTracker tracker) {
      super();
      this.tracker = tracker;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Removing before sending keeps at most one update pending, so repeated starts never
         // double the update rate.
         this.tracker.handler.removeMessages(3);
         this.tracker.handler.sendEmptyMessage(3);
         return;
      case 2:
         this.tracker.handler.removeMessages(3);
         return;
      case 3:
         // Periodic update, rescheduled every five seconds
         this.tracker.update();
         this.tracker.handler.removeMessages(3);
         this.tracker.handler.sendEmptyMessageDelayed(3, 5000L);
         return;
      default:
      }
   }
}
