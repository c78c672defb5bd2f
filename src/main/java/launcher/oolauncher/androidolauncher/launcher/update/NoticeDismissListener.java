/*
 * Dismiss handler for the notice view: it lowers the stored "notice_show_times" by one and closes
 * the activity. A stored -1 is left as is. A missing key reads as 0 and is stored as -1 after one
 * click.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

final class NoticeDismissListener implements View.OnClickListener {

    final CheckUpdateActivity activity;

    final SharedPreferences preferences;

    NoticeDismissListener(CheckUpdateActivity checkUpdateActivity, SharedPreferences prefs) {
        activity = checkUpdateActivity;
        preferences = prefs;
    }

    @Override
    public final void onClick(View view) {
        int i = preferences.getInt("notice_show_times", 0);
        if (i != -1) {
            preferences.edit().putInt("notice_show_times", i - 1).commit();
        }
        activity.finish();
    }
}
