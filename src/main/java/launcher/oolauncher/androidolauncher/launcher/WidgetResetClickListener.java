package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class WidgetResetClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	WidgetResetClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		this.settings.resetWidgets(this.settings);

		return false;
	}
}
