package launcher.oolauncher.androidolauncher.launcher.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import launcher.oolauncher.androidolauncher.R;

/**
 * Dock background settings: on/off, shape, colour, transparency and reversed shape, stored under
 * the keys the dock (Hotseat.updateBackground through SettingsHelper) reads.
 */
public class DockBgSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_dock_background);
    }
}
