/*
 * Runs one memory clean for CleanupToolView. onPreExecute restores the saved offset and baseline,
 * marks the view as cleaning and starts CleanupProgressRunnable. doInBackground releases memory
 * and measures the used bytes. onPostExecute updates the texts, saves the results to the
 * cleanup_widget_pref preferences and reposts the runnable so its count-up can finish. The
 * runnable owns startPercent and displayedPercent as its counters.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;

final class CleanupTask extends AsyncTask<Integer, Integer, Integer> {

  final CleanupToolView toolView;
  String freeText = "";
  String usedText = "";
  long totalMemory = 0l;
  long freeMemory = 0l;
  int startPercent;
  int displayedPercent;

  CleanupTask(final CleanupToolView toolView){
    this.toolView = toolView;
  }

  @Override
  protected final Integer doInBackground(Integer... params) {
    // Memory is released before it is measured, so the used figure reflects the state after the
    // clean.
    MemoryInfo.releaseMemory(this.toolView.context);
    this.totalMemory = MemoryInfo
        .getTotalMemory();
    this.freeMemory = this.totalMemory
        - MemoryInfo.getAvailableMemory(this.toolView.context);
    this.usedText = SizeFormatter
        .format(this.freeMemory);
    this.freeText = SizeFormatter
        .format(MemoryInfo
            .getAvailableMemory(this.toolView.context));
    return 0;
  }

  @Override
  protected final void onPostExecute(Integer result) {
    super.onPostExecute(result);

    if (this.toolView.usedMemView != null) {
      this.toolView.usedMemView.setText(this.toolView.context.getString(
          R.string.cleaner_widget_memory_used, this.usedText));
    }

    if (this.toolView.lastMemView != null) {
      this.toolView.lastMemView.setText(this.toolView.context.getString(
          R.string.cleaner_widget_memory_free, this.freeText));
    }

    final SharedPreferences sharedPrefs = this.toolView.context
        .getSharedPreferences(
            "cleanup_widget_pref", 0);

    // 保存当前已用内存的百分比

    float saveCleanupOffset = 1.0f * this.freeMemory / this.totalMemory;
    // commit() writes synchronously. The saved offset seeds cleanupOffset in a later onPreExecute
    // whenever the view's value is 0.
    sharedPrefs.edit()
        .putFloat("progress", saveCleanupOffset)
        .commit();

    this.toolView.cleanupOffset = saveCleanupOffset;
    // Changing memoryPercent from -1 to a real value lets the runnable leave its countdown and
    // count up to this percentage.
    this.toolView.memoryPercent = saveCleanupOffset;

    if (this.toolView.memoryProgress != null
        && this.toolView.refreshRunnable != null) {
      // Removing the callback first keeps only one copy of the runnable queued, whether it is
      // still counting down or has stopped to wait for this result.
      this.toolView.memoryProgress.removeCallbacks(this.toolView.refreshRunnable);
      this.toolView.memoryProgress.postDelayed(this.toolView.refreshRunnable,
          15L);
    }

    sharedPrefs.edit().putLong(
        "RemainMemorySize",
        this.freeMemory).commit();
        // Clears cleaning so the next tap can start a task. lastCleanTime keeps the used bytes
        // from before this clean until the progress runnable has compared the two.
        this.toolView.cleaning = false;
  }

  @Override
  protected final void onPreExecute() {
    final SharedPreferences sharedPrefs = this.toolView.context
        .getSharedPreferences(
            "cleanup_widget_pref", 0);

    // A value of 0 means the view holds nothing yet, so the last saved value is used instead. With
    // nothing saved, both stay 0.
    if (this.toolView.cleanupOffset == 0f) {
      this.toolView.cleanupOffset = sharedPrefs.getFloat(
          "progress", 0f);
    }

    if (this.toolView.lastCleanTime == 0L) {
      this.toolView.lastCleanTime = sharedPrefs.getLong(
          "RemainMemorySize", 0L);
    }

    this.toolView.cleaning = true;
    // The value -1 tells the runnable that the result is not ready. startPercent then follows from
    // the offset, so 0.62 starts the bar at 62.
    this.toolView.memoryPercent = -1f;
    this.startPercent = Math.round(this.toolView.cleanupOffset * 100f);
    this.displayedPercent = 0;

    if (this.toolView.memoryProgress != null) {
      this.toolView.refreshRunnable = new CleanupProgressRunnable(this);
      this.toolView.memoryProgress.postDelayed(this.toolView.refreshRunnable,
          15L);
    }

    super.onPreExecute();
  }
}
