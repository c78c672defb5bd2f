/*
 * Click handler for the stored update-log view: it opens the market page for this app's own
 * package name through AppUtils, then finishes the activity so the dialog does not stay behind.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ConfirmUpdateListener implements View.OnClickListener {

    final CheckUpdateActivity activity;

    ConfirmUpdateListener(CheckUpdateActivity checkUpdateActivity) {
        activity = checkUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openMarket(activity, activity.getPackageName());
        activity.finish();
    }
}
