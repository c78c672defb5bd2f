/*
 * Exit handler: it reports the click, records an exit request through SettingsHelper, then
 * finishes the settings activity.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ExitClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	ExitClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		// The flag is written before finish(), so it is already set while the activity is
		// finishing.
		SettingsHelper.setExitRequested(this.settings, true);

		this.settings.finish();

		return false;
	}
}
