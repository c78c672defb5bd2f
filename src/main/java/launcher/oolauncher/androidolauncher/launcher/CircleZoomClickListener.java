/*
 * When the circle-style checkable preference is clicked, keeps two related preferences in step
 * with its checked state. Checked selects the "Circle" transition and a black color; unchecked
 * selects "Zoom" and white.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class CircleZoomClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    CircleZoomClickListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Either dependent preference may be absent, so each is touched only when it is non-null.
        if (this.activity.transAnimPref != null) {
            this.activity.transAnimPref.setSelectedValue(this.activity.circleStylePref.isChecked() ? "Circle" : "Zoom");
        }
        if (this.activity.colorPref != null) {
            this.activity.colorPref.setColor(this.activity.circleStylePref.isChecked() ? this.activity.getResources().getColor(android.R.color.black) : this.activity.getResources().getColor(android.R.color.white));
        }
        return false;
    }
}
