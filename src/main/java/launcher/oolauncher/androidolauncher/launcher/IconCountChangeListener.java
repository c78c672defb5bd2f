/*
 * When the icon count preference changes to 7 or more, resets a dependent option to "0" through
 * SettingsHelper. Smaller values leave that option alone.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class IconCountChangeListener
		implements Preference.OnPreferenceChangeListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	IconCountChangeListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
		final Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);

		// The value arrives as a decimal string; for example, "7" triggers the reset and "6" does
		// not.
		final int currentValue = Integer.parseInt((String)newValue);

		if (currentValue >= 7)
		{
			SettingsHelper.setDependentOption(this.settings, "0");
		}

		// True keeps the new count in either case.
		return true;
	}
}
