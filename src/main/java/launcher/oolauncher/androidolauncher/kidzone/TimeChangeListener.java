/*
 * Stores the chosen play time as a string under "config_time", which TimerReceiver later parses as
 * minutes; returning true accepts the change.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class TimeChangeListener implements Preference.OnPreferenceChangeListener {
    final KidzoneConfigActivity activity;
    final SharedPreferences preferences;

    TimeChangeListener(KidzoneConfigActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.preferences.edit().putString("config_time", (String)newValue).commit();
        return true;
    }
}
