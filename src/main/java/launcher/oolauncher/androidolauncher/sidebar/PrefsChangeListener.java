/*
 * Forwards each shared-preference change callback to the owning SwitchService, passing the service
 * itself, the preferences and the changed key to its applySettings method.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener{

    final SwitchService service;

    PrefsChangeListener(final SwitchService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences pref,
                                          final String prefName) {
        service.applySettings(service, pref, prefName);
    }

}
