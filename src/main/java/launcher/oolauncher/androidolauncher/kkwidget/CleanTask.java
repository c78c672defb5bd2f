/*
 * Runs one memory clean for CleanerWidget in three steps. onPreExecute reads the last used ratio
 * and size from preferences, marks the widget as cleaning and schedules a CleanProgressRunner.
 * doInBackground releases memory and works out used and free sizes. onPostExecute shows the texts,
 * saves the new ratio and size, restarts the runner and clears the cleaning flag. The fields are
 * shared with that runner, which reads them on the UI thread.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;

final class CleanTask
extends AsyncTask<Integer, Integer, Integer>
{
/**
 * Stays null when the widget has no progress bar, and onPostExecute then skips the repost.
 */
Runnable progressRunnable;
  
  CleanTask(CleanerWidget cleanerWidget)
  {
	this.widget = cleanerWidget;
	// Texts stay empty and sizes zero until doInBackground fills them.
	freeText = "";
	usedText = "";
	totalMem = 0;
	remainMem = 0;
  }

 

  final CleanerWidget widget;
  /**
   * Used fraction saved by the previous clean or attach, read from preferences.
   */
  float progressStart;
  
String freeText;
String usedText;
  /**
   * Holds -1 while the result is unknown, and then the used fraction from 0 to 1.
   */
  float targetProgress;
  /**
   * Used bytes saved before this clean; the runner subtracts the new value from it to report freed
   * memory.
   */
  long remainMemStart;
  long totalMem;
  long remainMem;
  /**
   * Countdown position of the bar, starting at the previous percentage.
   */
  int animStep;
  /**
   * Count-up position, from 0 to the new percentage.
   */
  int displayedPercent;
  
  protected final Integer doInBackground(Integer paramArrayOfInteger[])
  {
    MemoryInfo.releaseMemory(this.widget.context);
    this.totalMem = MemoryInfo.getTotalMemory();
    // Used bytes are total minus available, read after the release.
    this.remainMem = (this.totalMem - MemoryInfo.getAvailableMemory(this.widget.context));
    this.usedText = SizeFormatter.format(this.remainMem);
    this.freeText = SizeFormatter.format(MemoryInfo.getAvailableMemory(this.widget.context));
    return Integer.valueOf(0);
  }

  protected final void onPostExecute(Integer paramInteger)
  {
    super.onPostExecute(paramInteger);
    if (widget.usedMemText != null)
      widget.usedMemText.setText(widget.context.getString(R.string.cleaner_widget_memory_used, new Object[] { this.usedText }));
    if (widget.freeMemText != null)
    widget.freeMemText.setText(widget.context.getString(R.string.cleaner_widget_memory_free, new Object[] { this.freeText }));
    SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", 0);
    // Replacing the -1 lets the waiting runner count up; it is posted again below because it stops
    // reposting while the result is unknown (a pending step is removed first so one chain runs).
    this.targetProgress = ((float)this.remainMem / (float)this.totalMem);
    // The next clean's onPreExecute reads this value as progressStart.
    sp.edit().putFloat("progress", this.targetProgress).commit();
    if ((widget.progressBar != null) && (this.progressRunnable != null)) {
      this.widget.progressBar.removeCallbacks(this.progressRunnable);
      this.widget.progressBar.postDelayed(this.progressRunnable, 15L);
    }
    sp.edit().putLong("RemainMemorySize", this.remainMem).commit();
    // Clearing the flag lets CleanerClickListener start another clean.
    widget.cleaning = false;
  }

  protected final void onPreExecute()
  {
    SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", 0);
    this.progressStart = sp.getFloat("progress", 0.0F);
    this.remainMemStart = sp.getLong("RemainMemorySize", 0L);
    widget.cleaning = true;
    // A saved ratio of 0.62 gives 62 countdown steps, about 0.93 s at 15 ms each.
    this.animStep = Math.round(100.0F * this.progressStart);
    this.displayedPercent = 0;
    // The runner stops at zero until onPostExecute replaces this value.
    this.targetProgress = -1.0F;
    if (widget.progressBar != null) {

    	this.progressRunnable = new CleanProgressRunner(this);
      // The countdown begins 300 ms after the clean starts.
      this.widget.progressBar.postDelayed(this.progressRunnable, 300L);
    }
    super.onPreExecute();
  }
}
