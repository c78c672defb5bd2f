/*
 * Handles a new drawer transition animation choice. It saves the value, logs it as an event, and
 * updates the dependent preferences. "Circle" and "CircleSpeedy" check the circle-style preference
 * and set the color to black; any other value unchecks it and sets white. The animation option
 * preference is disabled only when the saved setting reads "Zoom".
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class TransAnimStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    TransAnimStyleChangeListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsHelper.setDrawerTransAnim(this.activity, (String) obj);
        EventLogger.logEvent(this.activity.getApplicationContext(), "click_drawer_setting_trans_ani_para", (String) obj);
        // The new value is compared as text, so only these two exact strings count as circle
        // styles.
        boolean isCircle = TextUtils.equals((CharSequence) obj, "Circle") || TextUtils.equals((CharSequence) obj, "CircleSpeedy");
        if (this.activity.circleStylePref != null) {
            this.activity.circleStylePref.setChecked(isCircle);
        }
        if (this.activity.colorPref != null) {
            this.activity.colorPref.setColor(isCircle ? this.activity.getResources().getColor(android.R.color.black) : this.activity.getResources().getColor(android.R.color.white));
        }
        if (this.activity.transAnimOptionPref != null) {
            // The saved setting is read back instead of obj, so this relies on the save at the top
            // having taken effect.
            if (TextUtils.equals(SettingsHelper.getDrawerTransAnim(this.activity), "Zoom")) {
                this.activity.transAnimOptionPref.setEnabled(false);
            } else {
                this.activity.transAnimOptionPref.setEnabled(true);
            }
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
