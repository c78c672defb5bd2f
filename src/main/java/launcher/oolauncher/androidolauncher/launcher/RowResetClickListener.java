package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Runs the row reset on click. Returning false leaves the preference's default click handling to
 * run.
 */
final class RowResetClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	RowResetClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		this.settings.resetRows(this.settings);

		return false;
	}
}
