/*
 * Runs one update check per queued intent on the IntentService worker thread. The configuration
 * comes from the preference cache when allowed, otherwise from the network. It is cached once it
 * parses as JSON, and then compared with the installed version code. The outcome goes to the
 * caller's ResultReceiver before any notice is posted to the NoticeHandler built in onCreate.
 * showNotice builds the notification that reopens CheckUpdateActivity.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.lib.ch.ChargingVersionService;

import org.json.JSONObject;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.HttpPoster;

/**
 * Fetches the update configuration (JSON: version_code, change_log, http_url, market_url and an
 * optional notice_* set) from the launcher's server, whose host is ChargingVersionService.getServiceIP.
 * The result goes to the ResultReceiver of CheckUpdateActivity: code 0 with is_latest, or
 * change_log, http_url and market_url of a newer version (the log is kept as pref_update_log);
 * code 1 when the server could not be read. A notice is handed to NoticeHandler.
 */
public class CheckUpdateService extends IntentService {
    static final String EXTRA_RECEIVER = "extra_receiver";
    static final String EXTRA_USE_CACHE = "use_cache";

    /**
     * Built in onCreate, so it exists before onHandleIntent runs. It receives what-0 messages
     * carrying the notice Bundle.
     */
    private NoticeHandler noticeHandler;

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    /** Starts a check; useCache answers from the last fetched configuration when there is one. */
    public static void checkUpdate(Context context, ResultReceiver receiver, boolean useCache) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_USE_CACHE, useCache);
        // IntentService queues these intents and handles them one at a time.
        context.startService(intent);
    }

    /** The address of the update configuration on the launcher's server. */
    static String configUrl(Context context) {
        return "http://" + ChargingVersionService.getServiceIP(context) + "/kklauncher/update/update_config.txt";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        noticeHandler = new NoticeHandler(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        SharedPreferences prefs = UpdatePrefs.getInstance(this).getPrefs();
        // The cache is read only when use_cache is true. A missing cache still leaves config null,
        // which forces a fetch.
        String config = intent.getBooleanExtra(EXTRA_USE_CACHE, false) ? prefs.getString("pref_update_config", null) : null;
        JSONObject json;
        try {
            if (config == null) {
                config = HttpPoster.fetchWithParams(configUrl(this), new Bundle());
            }
            json = new JSONObject(config);
            // Only text that parsed is stored, so a bad response never replaces a good cache.
            // commit is synchronous, which is acceptable on this worker thread.
            prefs.edit().putString("pref_update_config", config).commit();
        } catch (Exception e) {
            if (receiver != null) {
                receiver.send(1, null);
            }
            return;
        }
        Bundle result = new Bundle();
        // A missing version_code counts as 0 and so reports is_latest. A server value of 57
        // against an installed 56 takes the update branch.
        if (json.optInt("version_code", 0) <= AppUtils.getVersionCode(this)) {
            result.putBoolean("is_latest", true);
        } else {
            String changeLog = json.optString("change_log", null);
            result.putString("change_log", changeLog);
            result.putString("http_url", json.optString("http_url", null));
            result.putString("market_url", json.optString("market_url", null));
            // A missing change_log leaves the previously stored log untouched.
            if (changeLog != null) {
                prefs.edit().putString("pref_update_log", changeLog).commit();
            }
        }
        if (receiver != null) {
            receiver.send(0, result);
        }
        // Notices are handled even when no update exists. Missing fields default to id -1, one
        // showing and versions 0 through Integer.MAX_VALUE.
        if (json.has("notice_id")) {
            Bundle notice = new Bundle();
            notice.putInt("notice_id", json.optInt("notice_id", -1));
            notice.putString("notice_title", json.optString("notice_title"));
            notice.putString("notice_content", json.optString("notice_content"));
            notice.putInt("notice_show_times", json.optInt("notice_show_times", 1));
            notice.putInt("notice_min_version", json.optInt("notice_min_version", 0));
            notice.putInt("notice_max_version", json.optInt("notice_max_version", Integer.MAX_VALUE));
            notice.putInt("notice_free_paid_all_users", json.optInt("notice_free_paid_all_users", 0));
            noticeHandler.obtainMessage(0, notice).sendToTarget();
        }
    }

    /** Posts a notification with the notice title; it opens CheckUpdateActivity in notice mode. */
    final void showNotice(String title) {
        Intent intent = new Intent(this, CheckUpdateActivity.class);
        // This extra makes CheckUpdateActivity open in notice mode rather than in update-check
        // mode.
        intent.putExtra("extra_push_message", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist from API 26 on, and recreating the existing "notice" channel on later
        // calls is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("notice", getString(R.string.notice),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "notice");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher_application).setContentTitle(title)
                .setContentText(UpdatePrefs.getInstance(this).getPrefs().getString("notice_show_msg", ""))
                .setContentIntent(pending).setAutoCancel(true);
        // The fixed id makes each new notice replace the one already shown.
        manager.notify(R.string.notice, builder.build());
    }
}
