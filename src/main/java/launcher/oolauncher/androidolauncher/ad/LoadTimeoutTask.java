/*
 * Timer task that gives up on an AdAppLoadTask. If the task has not been cancelled, it dismisses
 * the dialog, cancels the task and opens the unresolved URL directly.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {
    final AdAppLoadTask task;
    final ProgressDialog dialog;
    final Context context;
    final String url;
    final String title;

    LoadTimeoutTask(AdAppLoadTask adAppLoadTask, ProgressDialog progressDialog, Context context, String str) {
        this.task = adAppLoadTask;
        this.dialog = progressDialog;
        this.context = context;
        this.url = str;
        // The title is always null here, so a link opened by the timeout carries no title.
        this.title = null;
    }

    public final void run() {
        // The isCancelled check means a task already cancelled, for example through
        // LoadCancelListener, does not also get its link opened here.
        if (!this.task.isCancelled()) {
            this.dialog.dismiss();
            this.task.cancel(true);
            AdAppRecommendActivity.openLink(this.context, this.url, this.title);
        }
    }
}
