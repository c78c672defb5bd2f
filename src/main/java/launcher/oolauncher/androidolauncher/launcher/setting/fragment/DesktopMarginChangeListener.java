/*
 * Shows the chosen desktop margin as the list preference's summary by treating the new value as an
 * index into the pref_desktop_margin_entries array, after passing the change to
 * SettingsActivity.notifyPreferenceChange.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.ListPreference;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final ListPreference marginPreference;
    final DesktopPreFragment fragment;

    DesktopMarginChangeListener(DesktopPreFragment fragment, ListPreference listpreference) {
        this.fragment = fragment;
        marginPreference = listpreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.notifyPreferenceChange(preference, newValue);
        String[] entries = fragment.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The value must be a decimal index string inside the array, e.g. "1" shows entries[1];
        // anything else throws before the summary changes.
        marginPreference.setSummary(entries[Integer.parseInt((String) newValue)]);
        return true;
    }
}
