package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Opens the desktop settings on click. Returning false leaves the preference's default click
 * handling to run.
 */
final class DesktopClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	DesktopClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		LauncherSetting.openDesktopSettings(this.settings);

		return false;
	}
}
