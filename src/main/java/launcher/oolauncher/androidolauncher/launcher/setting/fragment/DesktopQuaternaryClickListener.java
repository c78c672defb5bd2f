/*
 * Click handler for a DesktopPreFragment preference: it logs the click, then shows the wallpaper
 * help dialog on the hosting activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopQuaternaryClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final DesktopPreFragment fragment;

    DesktopQuaternaryClickListener(DesktopPreFragment desktopprefragment) {
        fragment = desktopprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Logging runs before the dialog call, so the click is recorded even if showing the dialog
        // fails.
        SettingsActivity.logPreferenceClick(preference);
        // showWallpaperHelpDialog takes only the activity, not the fragment. Returning false keeps default
        // click handling.
        DesktopPreFragment.showWallpaperHelpDialog(fragment.getActivity());
        return false;
    }
}
