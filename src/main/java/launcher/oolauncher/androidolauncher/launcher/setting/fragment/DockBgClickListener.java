/*
 * Opens DockBgSettingActivity from the dock settings page when its preference is clicked.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.DockBgSettingActivity;

final class DockBgClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockBgClickListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any exception from building or starting the intent, such as ActivityNotFoundException,
        // is caught and printed, so the click still returns false instead of crashing the settings
        // screen.
        try {
            Intent intent = new Intent(fragment.getActivity(), DockBgSettingActivity.class);
            fragment.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
