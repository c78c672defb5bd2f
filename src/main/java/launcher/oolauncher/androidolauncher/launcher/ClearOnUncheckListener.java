/*
 * Click handler for a checkbox setting. It reports the click to LauncherSetting, then turns the
 * exclusive option off through SettingsHelper whenever the stored checkbox reads as checked.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class ClearOnUncheckListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;

	/**
	 * The checkbox whose checked state decides whether the exclusive option is cleared. It need
	 * not be the preference that was clicked.
	 */
	private final CheckBoxPreference checkPreference;


	/**
	 * Instantiates a new listener.
	 *
	 * @param launcherSetting the settings activity
	 */
	ClearOnUncheckListener(final LauncherSetting launcherSetting, 
		final CheckBoxPreference checkPreference)
	{
		this.settings = launcherSetting;
		this.checkPreference = checkPreference;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		if (this.checkPreference.isChecked())
		{
			SettingsHelper.setExclusiveOption(this.settings, false);
		}

		// Returning false leaves the click unconsumed, so the framework's own click handling for
		// the preference still runs.
		return false;
	}
}
