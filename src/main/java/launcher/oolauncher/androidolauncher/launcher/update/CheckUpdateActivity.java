/*
 * Shows a dialog-style screen in one of three modes, chosen in onCreate from intent extras.
 * "extra_push_message" shows a stored notice. Otherwise "EXTRA_UPDATE_LOG_DIRECT" with a saved
 * update log shows that log. Otherwise CheckUpdateService.checkUpdate starts a live check, and
 * UpdateResultReceiver later rewrites the views with its outcome. The view fields and the
 * destroyed flag are package-visible so that receiver and the click listeners can reach them
 * directly.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public class CheckUpdateActivity extends Activity {
    TextView messageView;
    Button midButton;
    Button cancelButton;
    Button okButton;
    private TextView titleView;
    /**
     * Set in onDestroy and read by UpdateResultReceiver, so a result arriving after the screen is
     * gone touches no views.
     */
    boolean destroyed = false;
    private final String tag = "hi_CheckUpdateActivity";
    /**
     * Built during construction on the main thread, so its Handler delivers results on that
     * thread, where the views may be changed.
     */
    private ResultReceiver resultReceiver = new UpdateResultReceiver(this, new Handler());

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckUpdateActivity.class);
        // With this extra, a saved update log is shown without a network check; if no log is
        // saved, onCreate still falls back to a live check.
        intent.putExtra("EXTRA_UPDATE_LOG_DIRECT", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(1);
        setContentView(R.layout.check_update_version_activity);
        titleView = (TextView) findViewById(R.id.custom_title);
        messageView = (TextView) findViewById(R.id.message);
        midButton = (Button) findViewById(R.id.btn_mid);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        // In notice mode the text comes from "notice_show_msg", written by NoticeHandler, and the
        // mid button counts the notice's remaining showings down.
        if (getIntent().getBooleanExtra("extra_push_message", false)) {
            SharedPreferences preferences = UpdatePrefs.getInstance(this).getPrefs();
            String msg = preferences.getString("notice_show_msg", "");
            titleView.setText(R.string.notice);
            messageView.setText(msg);
            midButton.setOnClickListener(new NoticeDismissListener(this, preferences));
        } else {
            titleView.setText(R.string.check_update_title);
            messageView.setText(R.string.checking_update);
            midButton.setOnClickListener(new CloseListener(this));
            // Both conditions are needed; checking the log for null keeps Html.fromHtml from
            // getting null and falls back to a live check instead.
            if (getIntent().getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false) && UpdatePrefs.getInstance(this).getPrefs().getString("pref_update_log", null) != null) {
                String updateLog = UpdatePrefs.getInstance(this).getPrefs().getString("pref_update_log", null);
                messageView.setText(Html.fromHtml(updateLog));
                midButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.premium_dialog_playstore);
                okButton.setOnClickListener(new ConfirmUpdateListener(this));
            } else {
                // "use_cache" is passed to the service unchanged and defaults to false.
                boolean useCache = getIntent().getBooleanExtra("use_cache", false);
                CheckUpdateService.checkUpdate(this, resultReceiver, useCache);
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
