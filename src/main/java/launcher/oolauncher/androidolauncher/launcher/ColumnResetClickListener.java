package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Runs the column reset on click. Returning false leaves the preference's default click handling
 * to run.
 */
final class ColumnResetClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	ColumnResetClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		this.settings.resetColumns(this.settings);

		return false;
	}
}
