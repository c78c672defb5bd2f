/*
 * Reacts to a change of sidebar style. It first reports the change through LauncherSetting, then
 * sets the sidebar background color to the resource that matches the new style. The color is set
 * only when the new value differs from the stored style.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SidebarBackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarPreFragment fragment;

    SidebarBackgroundChangeListener(SidebarPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.onPreferenceValueChange(preference, newValue);
        String val = newValue.toString();
        // The stored style is compared before the new value is saved, so reselecting the current
        // style leaves the background color untouched.
        if (!TextUtils.equals(val, SettingsHelper.getSidebarStyle(fragment.mContext))) {
            // Only the exact string "not full screen" selects the not-full-screen color; any other
            // value gets the full-screen color.
            if (TextUtils.equals(val, "not full screen")) {
                SettingsHelper.setSidebarBackgroundColor(fragment.mContext,fragment.getResources().getColor(R.color.sidebar_background_color_not_full_screen));
            } else {
                SettingsHelper.setSidebarBackgroundColor(fragment.mContext,fragment.getResources().getColor(R.color.sidebar_background_color_full_screen));
            }
        }
        return true;
    }
}
