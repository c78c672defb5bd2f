/*
 * Starts a memory-cleaning CleanupTask on the thread pool when the cleaner is tapped, and logs the
 * tap.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.os.AsyncTask;
import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class CleanupClickListener implements View.OnClickListener {

  final CleanupToolView toolView;

  CleanupClickListener(final CleanupToolView toolView){
    this.toolView = toolView;
  }

  @Override
  public final void onClick(View view) {
    // CleanupTask sets cleaning in onPreExecute and clears it in onPostExecute, so taps during a
    // run start nothing but are still logged.
    if (!this.toolView.cleaning) {
      new CleanupTask(this.toolView).executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }

    EventLogger.logEvent(this.toolView.context, "Sidebar", "clickCleaner");
  }

}
