package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopFirstClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final DesktopPreFragment fragment;

    DesktopFirstClickListener(DesktopPreFragment desktopprefragment) {
        fragment = desktopprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // Logs the click, then opens the grid size dialog. Returning false keeps default
        // click handling.
        DesktopPreFragment.showGridSizeDialog(fragment, fragment.getActivity());
        return false;
    }
}
