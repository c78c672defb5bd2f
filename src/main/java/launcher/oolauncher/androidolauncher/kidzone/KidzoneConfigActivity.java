package launcher.oolauncher.androidolauncher.kidzone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import launcher.oolauncher.androidolauncher.R;

/**
 * Time limit, internet mode, airplane mode and the pro tips of Kids Zone. The values live in the
 * "Kids_Zone" preferences, where TimerReceiver and the kid screen read them.
 */
public class KidzoneConfigActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("Kids_Zone");
        getPreferenceManager().setSharedPreferencesMode(4);
        addPreferencesFromResource(R.xml.kidzone_config);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        findPreference("config_time").setOnPreferenceChangeListener(new TimeChangeListener(this, prefs));
        findPreference("config_internet").setOnPreferenceChangeListener(new InternetModeChangeListener(this, prefs));
        // Not persisted by the box itself: AirplaneModeClickListener decides what is stored.
        CheckBoxPreference airplane = (CheckBoxPreference) findPreference("air_plane_mode");
        airplane.setChecked(prefs.getBoolean("air_plane_mode", false));
        airplane.setOnPreferenceClickListener(new AirplaneModeClickListener(this, airplane, prefs));
        findPreference("kidzone_pro_tips").setOnPreferenceClickListener(new ProTipsClickListener(this));
    }
}
