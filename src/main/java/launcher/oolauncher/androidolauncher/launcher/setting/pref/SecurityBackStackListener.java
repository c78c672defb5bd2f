/*
 * Keeps the CommonSecurityAndPrivacyPrefActivity toolbar title in step with the fragment tagged
 * "SETTINGS_FRAGMENT", reading its title again on every back stack change; the tag must match the
 * one used when the activity added it.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.FragmentManager;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.DeviceProfileFragment;

final class SecurityBackStackListener implements FragmentManager.OnBackStackChangedListener {
   	final CommonSecurityAndPrivacyPrefActivity activity;

    SecurityBackStackListener(CommonSecurityAndPrivacyPrefActivity settingsActivity) {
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
