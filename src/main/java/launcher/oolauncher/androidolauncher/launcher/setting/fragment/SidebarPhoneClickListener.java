/*
 * Handles a click on the sidebar phone slot. It reports the click, then opens the shortcut picker
 * with the slot's current shortcut and the key "pref_sidebar_phone". Finally it marks the sidebar
 * style as changed.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class SidebarPhoneClickListener implements Preference.OnPreferenceClickListener {
    final SidebarPreFragment fragment;

    SidebarPhoneClickListener(SidebarPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceAction(preference);
        LauncherSetting.pickSidebarShortcut(fragment.getActivity(), SettingsHelper.getSidebarShortcut(fragment.mContext,"pref_sidebar_phone"), "pref_sidebar_phone");
        SidebarPreFragment.markSidebarStyleChanged(fragment);
        // Returning false leaves the click to the framework's default handling.
        return false;
    }
}
