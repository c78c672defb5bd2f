/*
 * Measures memory off the main thread without releasing any, then shows the used and free sizes
 * and the used fraction on the cleaner view. It also sets lastCleanTime to the used bytes, which
 * is the baseline CleanupProgressRunnable compares against after the next clean.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;

final class CleanupRefreshTask extends AsyncTask<Void, Integer, Integer> {

  private String freeText;
  private String usedText;
  private long totalMemory;
  private long freeMemory;

  final CleanupToolView toolView;

  CleanupRefreshTask(CleanupToolView toolView) {
    super();
    this.toolView = toolView;
  }

  @Override
  protected final Integer doInBackground(Void... params) {
    this.totalMemory = MemoryInfo
        .getTotalMemory();
    // Despite its name, freeMemory holds total minus available, which is the used bytes. Available
    // memory is read again below, so the two texts can differ slightly.
    this.freeMemory = this.totalMemory
        - MemoryInfo.getAvailableMemory(this.toolView.context);
    this.usedText = SizeFormatter
        .format(this.freeMemory);
    this.freeText = SizeFormatter
        .format(MemoryInfo
            .getAvailableMemory(this.toolView.context));
    return null;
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

    if (this.toolView.memoryProgress != null) {

      // Example: 4 GiB total and 1 GiB available gives an offset of 0.75 and a bar at 75.
      float offset = 1.0f * this.freeMemory / this.totalMemory;
      this.toolView.cleanupOffset = offset;

      this.toolView.lastCleanTime = this.freeMemory;

      this.toolView.memoryProgress.setProgress(Math.round(offset * 100f));
    }
  }
}
