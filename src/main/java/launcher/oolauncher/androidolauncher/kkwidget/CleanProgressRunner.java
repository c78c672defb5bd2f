/*
 * Drives the memory bar of one CleanTask by reposting itself on the progress bar every 15 ms. It
 * reads and changes the task's animStep, displayedPercent and targetProgress, which CleanTask sets
 * in onPreExecute and onPostExecute on the same UI thread.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

// Counts the bar down to zero, then up to the new usage, then reports the freed memory.
final class CleanProgressRunner
  implements Runnable
{
  CleanProgressRunner(CleanTask cleanTask)
  {
    this.task = cleanTask;
  }

final CleanTask task;

public final void run()
{
  if (this.task.animStep > 0)
  {
	  this.task.animStep -= 1;
	  this.task.widget.progressBar.setProgress(this.task.animStep);
	  this.task.widget.progressBar.postDelayed(this, 15L);
	  return;
  }
  else
  {
    // Returning without a repost ends this chain while the result is unknown.
    if (this.task.targetProgress == -1.0F)
      return;
    if (this.task.displayedPercent < Math.round(100.0F * this.task.targetProgress))
    {
    	this.task.displayedPercent += 1;
    	this.task.widget.progressBar.setProgress(this.task.displayedPercent);
    	this.task.widget.progressBar.postDelayed(this, 15L);
      return;
    }
  }
  // Freed megabytes are usage saved before the clean minus usage now: 2048 MB before and 1800 MB
  // after gives 248.
  int i = (int)((this.task.remainMemStart >> 20) - (float)(this.task.remainMem >> 20));
  if (i <= 0)
    Toast.makeText(this.task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release, 0).show();
  else
    Toast.makeText(this.task.widget.context, this.task.widget.context.getString(R.string.cleaner_widget_toast_have_release, new Object[] { Integer.valueOf(i) }), 0).show();
  // Drops any run of this runnable still queued on the bar.
  this.task.widget.progressBar.removeCallbacks(this);
}
}
