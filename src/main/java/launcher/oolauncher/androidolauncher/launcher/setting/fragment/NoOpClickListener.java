/*
 * Click listener that only reports each click as handled, stopping further click processing;
 * BasePreferenceFragment holds one in its declared field.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class NoOpClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final BasePreferenceFragment fragment;

    NoOpClickListener(BasePreferenceFragment basepreferencefragment) {
        fragment = basepreferencefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
