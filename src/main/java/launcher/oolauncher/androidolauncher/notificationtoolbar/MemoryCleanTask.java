package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;

/**
 * Measures memory off the main thread. It then shows a toast with the megabyte difference from the
 * memory in use stored on the last run.
 */
public final class MemoryCleanTask extends AsyncTask {
    Context context;
    boolean executed;
    final NotificationToolbarService service;
    String memorySizeText = "";
    String usedSizeText = "";
    long totalMemory = 0;
    long usedMemory = 0;
    long remainMemorySize;

    public MemoryCleanTask(NotificationToolbarService notificationToolbarService) {
        this.service = notificationToolbarService;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        MemoryInfo.releaseMemory(service.getApplicationContext());
        this.totalMemory = MemoryInfo.getTotalMemory();
        // Total minus available, so this holds the bytes in use.
        this.usedMemory = this.totalMemory - MemoryInfo.getAvailableMemory(this.context);
        this.usedSizeText = SizeFormatter.format(this.usedMemory);
        this.memorySizeText = SizeFormatter.format(MemoryInfo.getAvailableMemory(this.context));
        // Autoboxed to Integer, which onPostExecute casts back.
        return 0;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);
        SharedPreferences sharedPreferences = this.context
                .getSharedPreferences("cleanup_widget_pref", 0);
        // sizes compared in megabytes
        float usedMegabytes = this.usedMemory >> 20;
        // Previously stored used MB minus current used MB. For example, stored 800 and now 650
        // gives 150. On the first run the stored value is 0, so i is never positive.
        int i = (int) ((this.remainMemorySize >> 20) - usedMegabytes);
        if (i <= 0) {
            // The toast view is created once and kept on the service for reuse.
            if (service.toastView == null) {
                service.toastView = new CleanToastView(
                        this.context);
            }
            service.toastView
                    .setMessage(service
                            .getString(
                                    R.string.cleaner_widget_toast_have_nothing_to_release,
                                    Integer.valueOf(i)));
            service.toastView
                    .show();
        } else {
            if (service.toastView == null) {
                service.toastView = new CleanToastView(
                        this.context);
            }
            service.toastView
                    .setMessage(service
                            .getString(
                                    R.string.cleaner_widget_toast_have_release,
                                    Integer.valueOf(i)));
            service.toastView
                    .show();
        }
        // Saves the bytes now in use as the baseline for the next run. commit writes synchronously.
        sharedPreferences.edit().putLong("RemainMemorySize", this.usedMemory)
                .commit();
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the main thread before doInBackground, which depends on this context.
        this.context = service.getApplicationContext();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(
                "cleanup_widget_pref", 0);
        this.remainMemorySize = sharedPreferences.getLong("RemainMemorySize", 0);
        this.executed = true;
        super.onPreExecute();
    }
}
