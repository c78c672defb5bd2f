/*
 * Forwards changes to a fixed set of sidebar and handle preference keys to
 * service.onSidebarSettingsChanged, passing the service, the preferences and the key. All other
 * keys are ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.SharedPreferences;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s) {
        // A null key matches none of these, because equals returns false for null.
        if("adjust_handle".equals(s) || 
                "animate".equals(s) || 
                "auto_hide_handle".equals(s) || 
                "drag_handle_color".equals(s) || 
                "drag_handle_enable".equals(s) || 
                "drag_handle_location_new".equals(s) || 
                "drag_handle_opacity".equals(s) || 
                "pref_drag_handle_transparent".equals(s) || 
                "handle_height_land".equals(s) || 
                "handle_height_port".equals(s) || 
                "handle_pos_start_relative_land".equals(s) || 
                "handle_pos_start_relative_port".equals(s) || 
                "show_rambar".equals(s) || 
                "start_on_boot".equals(s)) {
            service.onSidebarSettingsChanged(service, sharedpreferences, s);
        }
    }

    PrefChangeListener(LauncherService service) {
        this.service = service;
    }

    final LauncherService service;
}
