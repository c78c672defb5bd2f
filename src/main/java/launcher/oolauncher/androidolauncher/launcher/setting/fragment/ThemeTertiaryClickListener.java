/*
 * Reports a click on its theme preference and opens the text size dialog through ThemePreFragment,
 * passing both the fragment and its activity. Returning false leaves default click handling in
 * place.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class ThemeTertiaryClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ThemeTertiaryClickListener(ThemePreFragment themePreFragment) {
        this.fragment = themePreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceAction(preference);
        ThemePreFragment.showTextSizeDialog(fragment, fragment.getActivity());
        return false;
    }
}
