/*
 * Applies an update-check result to CheckUpdateActivity's dialog. Code 0 carries a result bundle,
 * 1 shows a failure toast and closes, and any other code just closes. It changes the activity's
 * package-visible views directly and does nothing once the destroyed flag is set.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

class UpdateResultReceiver extends ResultReceiver {

    final CheckUpdateActivity activity;

    UpdateResultReceiver(CheckUpdateActivity checkUpdateActivity, Handler handler) {
        super(handler);
        activity = checkUpdateActivity;
    }

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        if (!activity.destroyed) {
            switch (i) {
                // When is_latest is true, the other keys are ignored. Otherwise three independent
                // steps follow: a change log replaces the text and hides the close button, a
                // market URL shows the ok button, and an http URL turns the cancel button into a
                // download button. With only http_url present, the dialog shows download beside
                // the still-visible close button.
                case 0:
                    String s = bundle.getString("change_log");
                    String http_url = bundle.getString("http_url");
                    String playstore_url = bundle.getString("market_url");
                    if (bundle.getBoolean("is_latest")) {
                        activity.messageView.setText(R.string.check_update_is_latest_msg);
                        return;
                    }
                    if (s != null) {
                        activity.messageView.setText(Html.fromHtml(s));
                        activity.midButton.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(playstore_url)) {
                        activity.okButton.setVisibility(View.VISIBLE);
                        activity.okButton.setText(R.string.premium_dialog_playstore);
                        activity.okButton.setOnClickListener(new PlayStoreListener(activity, playstore_url));
                    }
                    if (TextUtils.isEmpty(http_url)) {
                        return;
                    }
                    activity.cancelButton.setVisibility(View.VISIBLE);
                    activity.cancelButton.setText(R.string.download);
                    activity.cancelButton.setOnClickListener(new DownloadListener(activity, http_url));
                    return;
                case 1:
                    // The toast is shown before finish so the user still sees why the screen
                    // closed.
                    Toast.makeText(activity, R.string.check_update_failed_toast, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                default:
                    activity.finish();
            }
        }
    }
}
