/*
 * Restarts the launcher from settings. It logs the launcher_restart_from_setting event, calls b.c
 * with the application context, and then kills the app's own process.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.os.Process;
import android.preference.Preference;

import com.b.a.b;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

public final class RestartLauncherClickListener implements Preference.OnPreferenceClickListener {
    final Activity setting;

    public RestartLauncherClickListener(final Activity launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The event is logged before the process is killed, because nothing logged after
        // killProcess can be counted on to run.
        EventLogger.logEvent(this.setting.getApplicationContext(), "launcher_restart_from_setting");
        b.c(this.setting.getApplicationContext());
        // Killing the app's own process ends this activity along with every other component in it,
        // so the return below may never be reached.
        Process.killProcess(Process.myPid());
        return false;
    }
}
