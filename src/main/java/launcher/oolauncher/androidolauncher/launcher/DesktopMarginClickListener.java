/*
 * Reports a click to LauncherSetting, then asks the activity to show the desktop margin dialog for
 * its marginPreference field.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class DesktopMarginClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	DesktopMarginClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		// The activity is passed both as the receiver and as the first argument.
		this.settings.showDesktopMarginDialog(this.settings, this.settings.marginPreference);

		// False leaves the click unconsumed, so default preference handling continues.
		return false;
	}
}
