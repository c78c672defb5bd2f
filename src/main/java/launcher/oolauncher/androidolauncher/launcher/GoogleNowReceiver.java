/*
 * Keeps the settings screen in step when the sidebar changes the googleNow option. It receives a
 * broadcast with the new checked state and applies it to googleNowPref. When the option is turned
 * on, it also unchecks googleNowConflictPref.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GoogleNowReceiver extends BroadcastReceiver {
    final LauncherSetting setting;

    GoogleNowReceiver(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent != null && TextUtils.equals(intent.getAction(), "launcher.oolauncher.androidolauncher.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
            // A missing extra reads as false, which unchecks the preference.
            boolean isChecked = intent.getBooleanExtra("extra_boolean", false);
            if (setting.googleNowPref != null) {
                setting.googleNowPref.setChecked(isChecked);
                setting.googleNowPref.shouldCommit();
            }
            // The conflict preference is only cleared when the option is turned on. Turning it off
            // leaves the conflict preference as it was.
            if (isChecked && setting.googleNowConflictPref != null) {
                setting.googleNowConflictPref.setChecked(false);
                setting.googleNowConflictPref.shouldCommit();
            }
        }
    }
}
