/*
 * Turns a grid-size choice, which arrives as a string index from 0 to 3, into a set of values:
 * icon scale, drawer text scale, the two-line label flag, and drawer row and column counts for
 * portrait and landscape. onPreferenceChange reads the default grid sizes and offsets them
 * according to the choice. applyGridSettings then writes every value through SettingsHelper and
 * mirrors the results into the fragment's profile and preference summaries.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class GridSizeChangeListener implements Preference.OnPreferenceChangeListener {
    final ThemePreFragment fragment;

    GridSizeChangeListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scales are stored as fractions but shown as whole percentages, and the int cast truncates,
     * so 1.235f becomes the summary "123%".
     */
    private void applyGridSettings(Context context, float iconSize, float fontSize, boolean displayLabelAsTwoLines, int drawerGridRowSize, int drawerGridColumnSize, int drawerLandscapeGridRowSize, int drawerLandscapeGridColumnSize) {
        SettingsHelper.setScaleFactor(context, iconSize);
        SettingsHelper.setDrawerTextScale(context, fontSize);
        fragment.iconScalePreference.setSummary(((int) (iconSize * 100.0f)) + "%");
        fragment.textSizePreference.setSummary(((int) (fontSize * 100.0f)) + "%");
        SettingsHelper.setDrawerLabelTwoLines(context, displayLabelAsTwoLines);
        // The fragment may not have the two-line checkbox, so it is only synced when present.
        if (fragment.displayLabelAsTwoLinesPreference != null) {
            fragment.displayLabelAsTwoLinesPreference.setChecked(displayLabelAsTwoLines);
        }
        // The profile fields are set alongside the stored settings so the fragment's in-memory
        // grid matches what is saved.
        fragment.mProfile.drawerRows = drawerGridRowSize;
        fragment.mProfile.drawerColumns = drawerGridColumnSize;
        SettingsHelper.setDrawerRows(context, drawerGridRowSize);
        SettingsHelper.setDrawerColumns(context, drawerGridColumnSize);
        fragment.mProfile.drawerLandscapeRows = drawerLandscapeGridRowSize;
        fragment.mProfile.drawerLandscapeColumns = drawerLandscapeGridColumnSize;
        SettingsHelper.setDrawerLandscapeRows(context, drawerLandscapeGridRowSize);
        SettingsHelper.setDrawerLandscapeColumns(context, drawerLandscapeGridColumnSize);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.onPreferenceValueChange(preference, newValue);
        // newValue must be a numeric string, or parseInt throws NumberFormatException. An index
        // outside 0 to 3 matches no case, so nothing is applied, yet the change is still accepted.
        int gridSizeProgress = Integer.parseInt((String) newValue);
        Context context = this.fragment.mContext;
        // Defaults are read separately for each orientation and axis, and each case adds or
        // subtracts one from them. For example, a default of 5 columns gives 6 at choice 0 and 4
        // at choice 3.
        int col = SettingsHelper.getDefaultGridSize(context, "pref_drawer_grid_cloumn_sizepref_default_size");
        int colLand = SettingsHelper.getDefaultGridSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
        int row = SettingsHelper.getDefaultGridSize(context, "pref_drawer_grid_row_sizepref_default_size");
        int rowLand = SettingsHelper.getDefaultGridSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size");
        // Larger icon sizes fit fewer cells in the drawer grid
        switch (gridSizeProgress) {
            case 0:
                this.applyGridSettings(context, 0.8f, 0.9f, true, row, col + 1, rowLand, colLand + 1);
                break;
            case 1:
                this.applyGridSettings(context, 1.0f, 1.0f, false, row, col, rowLand, colLand);
                break;
            case 2:
                this.applyGridSettings(context, 1.235f, 1.235f, false, row, col, rowLand, colLand - 1);
                break;
            case 3:
                this.applyGridSettings(context, 1.4f, 1.4f, false, row - 1, col - 1, rowLand - 1, colLand - 1);
                break;
        }
        return true;
    }
}
