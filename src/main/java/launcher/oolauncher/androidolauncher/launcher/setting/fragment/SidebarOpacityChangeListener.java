/*
 * Stores the drag handle opacity from a slider value. Whenever the new opacity is non-zero, it
 * also unchecks the transparent-handle checkbox.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SidebarOpacityChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarOpacityChangeListener(SidebarEverywherePrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.onPreferenceValueChange(preference, newValue);
        // newValue is a string that may hold a decimal. It is parsed as a float and then
        // truncated, so "42.7" is stored as 42.
        int opacity = (int) Float.parseFloat((String) newValue);
        SettingsHelper.setDragHandleOpacity(fragment.mContext, opacity);
        // A zero opacity leaves the checkbox as it is, and the checkbox is touched only if the
        // fragment has it.
        if (opacity != 0 && fragment.pref_drag_handle_transparent != null) {
            fragment.pref_drag_handle_transparent.setChecked(false);
        }
        return true;
    }
}
