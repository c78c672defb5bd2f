/*
 * Lets the user pick the flashlight sidebar shortcut. It reports the click, reads the value stored
 * under "pref_sidebar_flashlight", hands it and the key to LauncherSetting.chooseSidebarShortcut,
 * then refreshes the sidebar shortcuts.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SidebarFlashlightClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the home settings activity
	 */
	SidebarFlashlightClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		// The read and the chooser call share one key string, so the two must change together.
		String phoneNumber = SettingsHelper.getSidebarShortcut(this.settings, "pref_sidebar_flashlight");
		LauncherSetting.chooseSidebarShortcut(
			this.settings, phoneNumber, "pref_sidebar_flashlight");

		this.settings.refreshSidebarShortcuts();

		return false;
	}
}
