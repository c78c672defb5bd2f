/*
 * Keeps the color preference enabled only while the random color checkbox is off. The parameter is
 * the clicked checkbox, which has already toggled when this runs, while the field is the color
 * preference to enable or disable.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class RandomColorToggleListener implements Preference.OnPreferenceClickListener {
    RandomColorToggleListener(ColorThemeConfigActivity colorThemeConfigActivity, Preference preference) {
        this.activity = colorThemeConfigActivity;
        this.preference = preference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        boolean checked = ((CheckBoxPreference) preference).isChecked();
        this.preference.setEnabled(!checked);
        return true;
    }

    final ColorThemeConfigActivity activity;
    final Preference preference;
}
