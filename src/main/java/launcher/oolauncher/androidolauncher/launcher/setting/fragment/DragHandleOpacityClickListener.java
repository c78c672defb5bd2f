/*
 * Handles clicks on the sidebar screen's invisible-handle checkbox: checking it stores a handle
 * opacity of 0 and moves the opacity bar to 0, while unchecking changes nothing here.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * "Invisible handle": when checked, the sidebar handle's opacity is set to 0 (the opacity bar
 * unchecks it again when moved off 0).
 */
final class DragHandleOpacityClickListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefFragment fragment;

    DragHandleOpacityClickListener(SidebarEverywherePrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The box is already toggled before this listener runs, so true means it was just checked.
        if (fragment.pref_drag_handle_transparent.isChecked()) {
            SettingsHelper.setDragHandleOpacity(fragment.mContext, 0);
            // The stored opacity is written even when the screen has no opacity bar.
            if (fragment.mDragHandleOpacity != null) {
                fragment.mDragHandleOpacity.setValue(0);
            }
        }
        return false;
    }
}
