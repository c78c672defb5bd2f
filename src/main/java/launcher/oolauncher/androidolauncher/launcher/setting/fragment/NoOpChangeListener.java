/*
 * Change listener that accepts every new value so the framework stores it as is;
 * BasePreferenceFragment keeps one in changeListener.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class NoOpChangeListener implements android.preference.Preference.OnPreferenceChangeListener {

    final BasePreferenceFragment fragment;

    NoOpChangeListener(BasePreferenceFragment basepreferencefragment) {
        fragment = basepreferencefragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
