/*
 * Background task that runs a memory release and then shows a toast. The toast compares the stored
 * previous figure with the new one. onPreExecute loads the previous figure from the
 * cleanup_widget_pref preferences and sets the context. doInBackground releases memory and
 * computes the figures. onPostExecute shows the toast and stores the new figure for the next run.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;
import launcher.oolauncher.androidolauncher.notificationtoolbar.CleanToastView;

final class MemoryCleanupTask extends AsyncTask<Object, Void, Integer> {
    /**
     * Set in onPreExecute. doInBackground depends on it, which is safe because AsyncTask always
     * runs onPreExecute first.
     */
    Context context;
    boolean started;
    final LauncherService service;
    long totalSize = 0;
    String usedText = "";
    String releasedText = "";
    long releasedSize = 0;
    long previousRemainSize;

    MemoryCleanupTask(LauncherService launcherService) {
        this.service = launcherService;
    }

    protected final Integer doInBackground(Object... values) {
        MemoryInfo.releaseMemory(this.service.getApplicationContext());
        this.totalSize = MemoryInfo.getTotalMemory();
        // Stores total memory minus available memory, so the value is the memory in use, not the
        // amount freed.
        this.releasedSize = this.totalSize - MemoryInfo.getAvailableMemory(this.context);
        this.releasedText = SizeFormatter.format(this.releasedSize);
        this.usedText = SizeFormatter.format(MemoryInfo.getAvailableMemory(this.context));
        return Integer.valueOf(0);
    }

    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        SharedPreferences settings = this.context.getSharedPreferences("cleanup_widget_pref", 0);
        // Difference in MB between the stored value and the current one
        if (((int) ((this.previousRemainSize >> 20) - (this.releasedSize >> 20))) <= 0) {
            // The toast view is created lazily and kept on the service, so later runs reuse it.
            if (this.service.cleanToastView == null) {
                this.service.cleanToastView = new CleanToastView(this.context);
            }
            this.service.cleanToastView.setMessage(this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release, new Object[]{Integer.valueOf((int) ((this.previousRemainSize >> 20) - (this.releasedSize >> 20)))}));
            this.service.cleanToastView.show();
        } else {
            if (this.service.cleanToastView == null) {
                this.service.cleanToastView = new CleanToastView(this.context);
            }
            this.service.cleanToastView.setMessage(this.service.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf((int) ((this.previousRemainSize >> 20) - (this.releasedSize >> 20)))}));
            this.service.cleanToastView.show();
        }
        // The current figure replaces the stored one, so the next run compares against this run.
        settings.edit().putLong("RemainMemorySize", this.releasedSize).commit();
    }

    protected final void onPreExecute() {
        Context applicationContext = this.service.getApplicationContext();
        this.context = applicationContext;
        // Defaults to 0 on the first run, which makes the difference zero or negative and takes
        // the first branch.
        this.previousRemainSize = applicationContext.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0);
        this.started = true;
        super.onPreExecute();
    }
}
