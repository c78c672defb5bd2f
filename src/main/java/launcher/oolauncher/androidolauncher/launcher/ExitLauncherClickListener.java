/*
 * Exits the launcher from a settings entry. It broadcasts the exit action and, if this app is the
 * default home app, clears that default. It then finishes the settings activity.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

public final class ExitLauncherClickListener implements Preference.OnPreferenceClickListener {
    private static final String ACTION_EXIT_LAUNCHER = "launcher.oolauncher.androidolauncher.launcher.broadcast.action_exit_launcher";

    final Activity setting;

    public ExitLauncherClickListener(final Activity launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.perform(preference);
        Intent exitLauncher = new Intent(ACTION_EXIT_LAUNCHER);
        // The broadcast is sent before the default is cleared and before finish(), so receivers
        // get it while this activity is still running.
        setting.sendBroadcast(exitLauncher);
        if (LauncherSetting.isDefaultLauncher(setting)) {
            LauncherSetting.clearDefaultLauncher(setting);
        }
        setting.finish();
        // Returning false tells the preference framework the click was not fully handled here, so
        // any default click handling for the preference still runs.
        return false;
    }
}
