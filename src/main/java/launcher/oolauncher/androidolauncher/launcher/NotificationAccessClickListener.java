/*
 * When the notification access checkbox reads as unchecked after a click, stops the notification
 * accessibility service's listening. A checked box gets nothing beyond the click report.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;

final class NotificationAccessClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	NotificationAccessClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		if (!this.settings.notificationAccessCheckBox.isChecked())
		{
			try
			{
				// Exceptions from stopping are ignored, so the click still returns false.
				NotificationAccessibilityService
					.stopListening(this.settings);
			}
			catch (final Exception e)
			{
			}
		}

		return false;
	}
}
