package launcher.oolauncher.androidolauncher.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file of the update check, the server notices and the information centre
 * (pref_update_log, notice_id, notice_show_times, notice_show_msg, pref_information_center_new).
 */
public final class UpdatePrefs {
    private static UpdatePrefs instance;
    private final SharedPreferences prefs;

    private UpdatePrefs(Context context) {
        prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized UpdatePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePrefs(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
