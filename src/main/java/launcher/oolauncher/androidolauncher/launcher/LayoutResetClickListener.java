package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

/**
 * Runs the layout reset on click. Returning false leaves the preference's default click handling
 * to run.
 */
final class LayoutResetClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	LayoutResetClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		this.settings.resetLayout(this.settings);

		return false;
	}
}
