/*
 * Passes the click to SettingsActivity.notifyPreferenceClick, then opens the dialog that shows how
 * to add a desktop, over the fragment's activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopOverlayClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    DesktopOverlayClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        DesktopPreFragment.showHowToAddDesktopDialog(fragment.getActivity());
        // False leaves the click unconsumed for the framework's usual handling.
        return false;
    }
}
