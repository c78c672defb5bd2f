/*
 * Opens the gesture handle settings view on click. After reporting the click, it builds a new
 * GestureHandleSettings each time and stores it on the fragment before showing it. The fragment
 * therefore holds the view that was opened most recently.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.sidebar.ui.GestureHandleSettings;

final class SidebarGestureClickListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarGestureClickListener(SidebarEverywherePrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceAction(preference);
        fragment.mGestureView = new GestureHandleSettings(fragment.mContext);
        fragment.mGestureView.show();
        return false;
    }
}
