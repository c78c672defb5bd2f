package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class PagedViewPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    EditModePagedView pagedView;

    PagedViewPreferenceChangeListener(EditModePagedView paramEditModePagedView) {
        this.pagedView = paramEditModePagedView;
    }

    /**
     * Stores the picked colour wallpaper and draws it behind the desktop. The new value must be an
     * Integer or the cast throws. Returning true lets the preference keep
     * the value as well.
     */
    public final boolean onPreferenceChange(Preference paramPreference,
                                            Object paramObject) {
        SettingsHelper.saveIntValue(this.pagedView.launcher, ((Integer) paramObject)
                .intValue());
        this.pagedView.launcher.updateWallpaperColors();
        return true;
    }
}
