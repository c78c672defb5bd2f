/*
 * Handles the show-notification checkbox. When the box is checked, it tests whether the app's
 * notification accessibility service is enabled. If the service is off, it shows a yes/no prompt
 * whose yes button is handled by AccessibilitySettingsClickListener, and it unticks the box. When
 * the box is unchecked, it stops the service's listening and ignores any failure.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.AccessibilityUtil;

final class NotificationToggleClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	NotificationToggleClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		if (this.settings.showNotificationCheckBox.isChecked())
		{
			// The service is named by package and full class name joined with a slash. Both must
			// match the declared service for this check to see it.
			final boolean enabled = AccessibilityUtil.isServiceEnabled(
				this.settings,
				"launcher.oolauncher.androidolauncher/launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService");

			if (!enabled)
			{
				final LauncherSetting launcherSetting = this.settings;

				final LauncherSetting context = launcherSetting;

				final DialogBuilder dialog = new DialogBuilder(context);

				// The prompt's no button has a null listener, so it only closes the prompt.
				dialog.setPromptResId(R.string.pref_desktop_show_notification_title)
					.setMessageColor(R.string.pref_desktop_show_notification_content)
					.addButton(R.string.yes,
						new AccessibilitySettingsClickListener(launcherSetting, 
							dialog))
					.addNegativeButton(R.string.no, null).show();

				// The box is unticked right after the prompt is shown, so it stays checked only
				// when the service was already enabled.
				this.settings.showNotificationCheckBox.setChecked(false);
			}
		}
		else
		{
			try
			{
				// Stopping failures are ignored, so unchecking always returns normally.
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
