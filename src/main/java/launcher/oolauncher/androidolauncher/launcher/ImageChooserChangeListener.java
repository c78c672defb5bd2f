/*
 * Handles a folder background choice. It refreshes the folder background for every choice. For
 * choice 5 it also stores style "5" and opens an image chooser, whose result comes back to the
 * settings activity under request code 1.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ImageChooserChangeListener
		implements Preference.OnPreferenceChangeListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	ImageChooserChangeListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
		final Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);

		final int currentValue = Integer.parseInt((String)newValue);

		// The refresh runs for every value, before this listener writes any style.
		this.settings.refreshFolderBackground();

		if (currentValue == 5)
		{
			// The style is written as "1" and then "5", so "5" is the value left stored.
			SettingsHelper.setFolderBackgroundStyle(this.settings, "1");
			SettingsHelper.setFolderBackgroundStyle(this.settings, "5");

			try
			{
				Intent photoPickerIntent = new Intent().setType("image/*");

				// Below API 19 the picker uses ACTION_GET_CONTENT, and from 19 on ACTION_PICK.
				// Both accept any image type.
				if (Build.VERSION.SDK_INT < 19)
				{
					photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
				}
				else
				{
					photoPickerIntent.setAction(Intent.ACTION_PICK);
				}

				// Request code 1 tags the picked image when it returns to the activity. Any
				// failure to start the chooser is caught and ignored.
				this.settings.startActivityForResult(Intent.createChooser(
					photoPickerIntent,
					this.settings.getString(R.string.folder_custom_select_title)), 
					1);
			}
			catch (final Exception e)
			{
			}
		}

		// True accepts the new value even when the chooser could not open.
		return true;
	}
}
