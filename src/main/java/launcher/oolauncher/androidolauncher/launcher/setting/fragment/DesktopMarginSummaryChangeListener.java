/*
 * Updates a list preference's summary with the margin label matching the new value, read from the
 * pref_desktop_margin_entries array by parsed index, after passing the change to
 * SettingsActivity.notifyPreferenceChange.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.ListPreference;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopMarginSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final ListPreference marginPreference;
    final DesktopPreFragment fragment;

    DesktopMarginSummaryChangeListener(DesktopPreFragment fragment, ListPreference listpreference) {
        this.fragment = fragment;
        marginPreference = listpreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.notifyPreferenceChange(preference, newValue);
        String[] entries = fragment.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // Parsing and indexing throw on a non-numeric or out-of-range value; "0" maps to
        // entries[0].
        marginPreference.setSummary(entries[Integer.parseInt((String) newValue)]);
        // True lets the framework persist the new value.
        return true;
    }
}
