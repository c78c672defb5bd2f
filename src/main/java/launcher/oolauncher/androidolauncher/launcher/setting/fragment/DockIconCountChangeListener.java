/*
 * When the changed value parses to 7 or more, sets a dock option to "0" through
 * SettingsHelper.setDockOption with the fragment's mContext, after passing the change to
 * SettingsActivity.notifyPreferenceChange.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DockIconCountChangeListener implements Preference.OnPreferenceChangeListener {
    final DockPreFragment fragment;

    DockIconCountChangeListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.notifyPreferenceChange(preference, newValue);
        // E.g. "7" triggers the write and "6" does not; the change is accepted in both cases.
        if (Integer.parseInt((String) newValue) >= 7)
            SettingsHelper.setDockOption(fragment.mContext, "0");
        return true;
    }
}
