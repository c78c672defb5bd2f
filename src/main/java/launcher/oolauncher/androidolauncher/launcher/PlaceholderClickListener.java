package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Does nothing on click. Returning false leaves the preference's default handling to run.
 */
final class PlaceholderClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	PlaceholderClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		return false;
	}
}
