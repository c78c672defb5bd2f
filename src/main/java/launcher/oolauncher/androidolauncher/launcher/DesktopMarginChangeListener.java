/*
 * Keeps a list preference's summary in step with the desktop margin choice. On each change it
 * reports the change to LauncherSetting, looks up the label for the chosen index in the margin
 * entries array, and shows that label as the summary.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;

final class DesktopMarginChangeListener
		implements Preference.OnPreferenceChangeListener
{
	/** The parent object. */
	private final LauncherSetting	settings;

	private final ListPreference summaryPreference;


	/**
	 * Instantiates a new listener.
	 *
	 * @param launcherSetting the settings activity
	 */
	DesktopMarginChangeListener(final LauncherSetting launcherSetting, 
		final ListPreference summaryPreference)
	{
		this.settings = launcherSetting;
		this.summaryPreference = summaryPreference;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
		final Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);

		String[] entries = this.settings.getResources().getStringArray(
			R.array.pref_desktop_margin_entries);
		// The new value must be a String holding a decimal index into the entries array; for
		// example, "2" shows entries[2]. A non-numeric value throws NumberFormatException, and an
		// index past the end of the array throws ArrayIndexOutOfBoundsException.
		this.summaryPreference.setSummary(
			entries[Integer.parseInt((String)newValue)]);

		// Returning true lets the framework store the new value.
		return true;
	}
}
