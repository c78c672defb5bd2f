/*
 * Applies the internet mode chosen on the config screen by switching Wi-Fi and mobile data through
 * ConnectionUtils, then stores the raw value under "config_internet".
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class InternetModeChangeListener implements Preference.OnPreferenceChangeListener {
    final KidzoneConfigActivity activity;
    final SharedPreferences preferences;

    InternetModeChangeListener(KidzoneConfigActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    // 0: no internet, 1: wifi and mobile data, 2: wifi only.
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-numeric value throws NumberFormatException before anything is stored. Any number
        // other than 0, 1 or 2 changes no radio but is still saved.
        switch(Integer.parseInt((String)newValue)) {
        case 0:
            ConnectionUtils.setWifiEnabled2(this.activity, false);
            ConnectionUtils.setMobileDataEnabled(this.activity, false);
            break;
        case 1:
            ConnectionUtils.setWifiEnabled2(this.activity, true);
            ConnectionUtils.setMobileDataEnabled(this.activity, true);
            break;
        case 2:
            ConnectionUtils.setWifiEnabled2(this.activity, true);
            ConnectionUtils.setMobileDataEnabled(this.activity, false);
        }

        this.preferences.edit().putString("config_internet", (String)newValue).commit();
        // Returning true lets the preference keep the new value.
        return true;
    }
}
