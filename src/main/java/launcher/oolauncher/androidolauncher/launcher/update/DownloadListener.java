/*
 * Click handler that UpdateResultReceiver sets on the cancel button when a result carries an
 * "http_url": it opens that URL through AppUtils and then closes the update screen.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class DownloadListener implements View.OnClickListener {

    final CheckUpdateActivity activity;

    final String url;

    DownloadListener(CheckUpdateActivity checkUpdateActivity, String url1) {
        activity = checkUpdateActivity;
        url = url1;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl(activity, url);
        activity.finish();
    }
}
