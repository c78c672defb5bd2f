/*
 * Click handler on a DesktopPreFragment preference: it logs the click, then opens the icon scale
 * dialog with the fragment, its activity and the fragment's iconScalePref field, which is read at
 * click time.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopSecondaryClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final DesktopPreFragment fragment;

    DesktopSecondaryClickListener(DesktopPreFragment desktopprefragment) {
        fragment = desktopprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        DesktopPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), fragment.iconScalePref);
        // Returning false leaves the click unconsumed.
        return false;
    }
}
