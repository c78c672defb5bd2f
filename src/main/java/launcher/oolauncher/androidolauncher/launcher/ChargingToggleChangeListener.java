/*
 * Switches the charging feature with a boolean preference. The new value sets the ChargingChecker
 * flag and then starts or stops the app-wide ChargingManager singleton, which is taken from the
 * application context.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.preference.Preference;

import com.charging.core.ChargingManager;
import com.charging.model.ChargingChecker;

public final class ChargingToggleChangeListener implements Preference.OnPreferenceChangeListener {
    final Activity setting;

    public ChargingToggleChangeListener(final Activity launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // newValue must be a Boolean; any other type makes this cast throw ClassCastException.
        // Returning true lets the preference keep the new value in both branches.
        if ((Boolean) newValue) {
            ChargingChecker.setEnabled(this.setting, true);
            ChargingManager.getInstance(this.setting.getApplicationContext()).start();
        } else {
            ChargingChecker.setEnabled(this.setting, false);
            ChargingManager.getInstance(this.setting.getApplicationContext()).stop();
        }
        return true;
    }
}
