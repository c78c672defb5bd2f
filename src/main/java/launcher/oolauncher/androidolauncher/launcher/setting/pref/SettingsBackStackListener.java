/*
 * On each back stack change in SettingsActivity, looks up the fragment under "SETTINGS_FRAGMENT",
 * casts it to DeviceProfileFragment, and shows its title in the toolbar.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.FragmentManager;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.DeviceProfileFragment;

final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {
   	final SettingsActivity activity;

    SettingsBackStackListener(SettingsActivity settingsActivity) {
        super();
        activity = settingsActivity;
    }

    @Override
    public final void onBackStackChanged() {
        DeviceProfileFragment settingsFragment = (DeviceProfileFragment) activity.getFragmentManager()
                .findFragmentByTag("SETTINGS_FRAGMENT");
		activity.setToolbarTitle(settingsFragment.getTitle());
	}
}
