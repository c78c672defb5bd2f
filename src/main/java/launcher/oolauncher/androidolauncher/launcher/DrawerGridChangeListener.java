/*
 * Applies one of four drawer size presets when a list preference changes. The chosen index sets
 * the icon and label scale factors, an auto-fit flag, and offsets to grid sizes read from stored
 * keys. Each result is written through SettingsHelper, copied into the activity's gridProfile and
 * shown in the related preference summaries. Portrait and landscape grids are worked out
 * separately, each from its own stored values.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DrawerGridChangeListener
		implements Preference.OnPreferenceChangeListener
{
	/** The parent object. */
	private final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param settings the settings activity
	 */
	DrawerGridChangeListener(final LauncherSetting settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
		final Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);

		final LauncherSetting context = this.settings;
		final int currentValue = Integer.parseInt((String)newValue);

		float w;
		float h;
		boolean autofit;
		// Each preset is applied to values read from these keys at the moment of each change.
		int portrait_col = SettingsHelper.getIntPref(context,
			"pref_drawer_grid_cloumn_sizepref_default_size");
		int portrait_row = SettingsHelper.getIntPref(context,
			"pref_drawer_grid_row_sizepref_default_size");

		int landscape_col = SettingsHelper.getIntPref(context,
			"pref_drawer_landscape_grid_cloumn_sizepref_default_size");
		int landscape_row = SettingsHelper.getIntPref(context,
			"pref_drawer_landscape_grid_row_sizepref_default_size");

		switch (currentValue)
		{
			// Preset 0 uses 80% icons and 90% labels, turns auto-fit on and adds one column in
			// both orientations; for example, a stored 4 x 5 portrait grid becomes 4 x 6.
			case 0:
				w = 0.8f;
				h = 0.9f;
				autofit = true;
				portrait_col++;
				landscape_col++;
				break;
			// Preset 1 keeps the stored grid unchanged at 100% scale, with auto-fit off.
			case 1:
				w = 1f;
				h = 1f;
				autofit = false;
				break;
			// Preset 2 scales both to 1.235, shown as "123%" after int truncation, and removes one
			// landscape column only.
			case 2:
				w = 1.235f;
				h = 1.235f;
				autofit = false;
				landscape_col--;
				break;
			// Preset 3 scales both to 140% and removes one row and one column in each orientation;
			// for example, a stored 4 x 5 grid becomes 3 x 4.
			case 3:
				w = 1.4f;
				h = 1.4f;
				autofit = false;
				portrait_row--;
				portrait_col--;
				landscape_row--;
				landscape_col--;
				break;
			default:
				// Unknown choices leave the drawer settings untouched
				return true;
		}

		SettingsHelper.setDrawerIconScale(context, w);
		SettingsHelper.setDrawerLabelScale(context, h);
		// Summaries show each scale as a percentage truncated to an int; for example, 0.8f gives
		// "80%".
		this.settings.drawerIconScalePreference.setSummary((int)(w * 100f) + "%");
		this.settings.drawerLabelScalePreference.setSummary((int)(h * 100f) + "%");

		SettingsHelper.setDrawerAutoFit(context, autofit);

		// The auto-fit, grid and landscape grid preferences may be null, so each is checked before
		// its display changes. The stored values are written either way.
		if (this.settings.drawerAutoFitPreference != null)
		{
			this.settings.drawerAutoFitPreference.setChecked(autofit);
		}

		// The in-memory gridProfile and the stored settings both receive the new portrait size.
		this.settings.gridProfile.drawerRows = portrait_row;
		this.settings.gridProfile.drawerColumns = portrait_col;
		SettingsHelper.setDrawerRows(context, portrait_row);
		SettingsHelper.setDrawerColumns(context, portrait_col);

		if (this.settings.drawerGridPreference != null)
		{
			this.settings.drawerGridPreference.setSummary(portrait_row + " x " + portrait_col);
		}

		// The landscape size is written the same way, independently of the portrait result.
		this.settings.gridProfile.drawerLandscapeRows = landscape_row;
		this.settings.gridProfile.drawerLandscapeColumns = landscape_col;
		SettingsHelper.setDrawerLandscapeRows(context, landscape_row);
		SettingsHelper.setDrawerLandscapeColumns(context, landscape_col);

		if (this.settings.drawerLandscapeGridPreference != null)
		{
			this.settings.drawerLandscapeGridPreference.setSummary(landscape_row + " x " + landscape_col);
		}

		// True lets the framework store the chosen preset index.
		return true;
	}
}
