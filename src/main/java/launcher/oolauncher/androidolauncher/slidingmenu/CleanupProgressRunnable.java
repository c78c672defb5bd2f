/*
 * Animates the cleaner's progress bar for one CleanupTask by reposting itself every 15 ms. It
 * first counts startPercent down to zero, then counts displayedPercent up to the task's result in
 * memoryPercent and toasts the MiB released. All of its state lives in the task and the tool view.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class CleanupProgressRunnable implements Runnable {

  final CleanupTask task;

  CleanupProgressRunnable(final CleanupTask task){
    this.task = task;
  }

  @Override
  public final void run() {

    if (this.task.startPercent > 0) {
      this.task.startPercent--;
      this.task.toolView.memoryProgress
          .setProgress(this.task.startPercent);
          this.task.toolView.memoryProgress
              .postDelayed(this,
                  15L);

    } else if (this.task.toolView.memoryPercent != -1f) {

      // If the countdown reaches zero while memoryPercent is still -1, no branch reposts. The
      // animation then waits until CleanupTask.onPostExecute posts it again and resumes from the
      // stored counters.
      int endPercent = Math
          .round(this.task.toolView.memoryPercent * 100f);

      if (this.task.displayedPercent < endPercent) {

        this.task.displayedPercent++;
        this.task.toolView.memoryProgress
            .setProgress(this.task.displayedPercent);
            this.task.toolView.memoryProgress
                .postDelayed(this,
                    15L);

      } else {
        // Shifting right by 20 turns bytes into MiB. Both values hold used bytes (total minus
        // available), so 3072 MiB before and 2560 MiB after gives 512 released.
        final int free = (int) (this.task.freeMemory >> 20);
        final int dirty = (int) (this.task.toolView.lastCleanTime >> 20);
        final int have_cleaned = (int) (dirty - free);
        if (have_cleaned <= 0) {
          Toast.makeText(
              this.task.toolView.context,
              R.string.cleaner_widget_toast_have_nothing_to_release,
              Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(
              this.task.toolView.context,
              this.task.toolView.context.getString(
                  R.string.cleaner_widget_toast_have_release,
                  have_cleaned), Toast.LENGTH_SHORT).show();
        }

        this.task.toolView.lastCleanTime = this.task.freeMemory;
        this.task.toolView.memoryProgress.removeCallbacks(this);

      }
    }

  }

}
