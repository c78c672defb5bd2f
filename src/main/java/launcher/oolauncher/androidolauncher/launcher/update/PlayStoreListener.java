/*
 * Click handler that UpdateResultReceiver puts on the ok button when a result carries a
 * "market_url": it opens that URL through AppUtils.openUrl, as DownloadListener does, and finishes
 * the activity.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class PlayStoreListener implements View.OnClickListener {

    final CheckUpdateActivity activity;

    final String url;

    PlayStoreListener(CheckUpdateActivity checkUpdateActivity, String url1) {
        activity = checkUpdateActivity;
        url = url1;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl(activity, url);
        activity.finish();
    }
}
