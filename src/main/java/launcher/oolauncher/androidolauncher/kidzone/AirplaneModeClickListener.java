/*
 * Handles clicks on the airplane-mode checkbox in the Kid Zone config screen and writes the box's
 * state to the "air_plane_mode" preference; on API 17 and up, checking the box only shows a
 * not-supported toast and stores nothing.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class AirplaneModeClickListener implements Preference.OnPreferenceClickListener {
    final KidzoneConfigActivity activity;
    final CheckBoxPreference preference;
    final SharedPreferences preferences;

    AirplaneModeClickListener(KidzoneConfigActivity activity, CheckBoxPreference preference, SharedPreferences preferences) {
        this.activity = activity;
        this.preference = preference;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        // The checkbox has already toggled before this listener runs, so isChecked gives the new
        // state.
        if (this.preference.isChecked()) {
            if (Build.VERSION.SDK_INT >= 17) {
                Toast.makeText(this.activity, R.string.not_support_airplane, Toast.LENGTH_SHORT).show();
            } else {
                this.preferences.edit().putBoolean("air_plane_mode", true).commit();
            }
        } else {
            this.preferences.edit().putBoolean("air_plane_mode", false).commit();
        }

        // Returning true marks the click as handled.
        return true;
    }
}
