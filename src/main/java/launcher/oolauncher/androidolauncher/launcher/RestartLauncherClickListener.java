package launcher.oolauncher.androidolauncher.launcher;

import android.os.Process;
import android.preference.Preference;

import com.b.a.b;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class RestartLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    RestartLauncherClickListener(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The event is logged before the process is killed. Code placed after the kill is not
        // expected to run.
        EventLogger.logEvent(this.setting.getApplicationContext(), "launcher_restart_from_setting");
        b.c(this.setting.getApplicationContext());
        Process.killProcess(Process.myPid());
        return false;
    }
}
