/*
 * On a click, if the activity's exclusiveCheckBox is checked, passes it to
 * LauncherSetting.handleUncheck and then clears it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class UncheckClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	UncheckClickListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		if (this.settings.exclusiveCheckBox.isChecked())
		{
			LauncherSetting.handleUncheck(this.settings, this.settings.exclusiveCheckBox);

			// The box is cleared only after handleUncheck, so that method still sees it checked.
			this.settings.exclusiveCheckBox.setChecked(false);
		}

		return false;
	}
}
