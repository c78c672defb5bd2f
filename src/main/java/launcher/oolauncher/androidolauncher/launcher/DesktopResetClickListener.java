package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Runs the desktop reset on click. Returning false leaves the preference's default click handling
 * to run.
 */
final class DesktopResetClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	DesktopResetClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		LauncherSetting.resetDesktop(this.settings);

		return false;
	}
}
