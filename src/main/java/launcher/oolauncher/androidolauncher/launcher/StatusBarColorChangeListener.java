/*
 * When the sidebar mode preference changes, sets the sidebar background color to match the new
 * mode: one color resource for "not full screen" and another for every other value. The color is
 * written only when the new value differs from the mode SettingsHelper currently reports.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class StatusBarColorChangeListener
		implements Preference.OnPreferenceChangeListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	StatusBarColorChangeListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
		final Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);

		String value = newValue.toString();

		// Picking the mode that is already stored does not overwrite the current background color.
		if (!TextUtils.equals(value, SettingsHelper.getSidebarMode(this.settings)))
		{
			// The match is exact and case-sensitive; for example, "Not full screen" gets the
			// full-screen color.
			if (TextUtils
				.equals(value, "not full screen"))
			{
				SettingsHelper.setSidebarBackgroundColor(this.settings, this.settings.getResources()
					.getColor(R.color.sidebar_background_color_not_full_screen));
			}
			else
			{
				SettingsHelper.setSidebarBackgroundColor(this.settings, this.settings.getResources()
					.getColor(R.color.sidebar_background_color_full_screen));
			}
		}

		// True accepts the new mode whether or not the color changed.
		return true;
	}
}
