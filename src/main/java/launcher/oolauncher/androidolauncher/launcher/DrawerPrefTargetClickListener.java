/*
 * Forwards a preference click to DrawerPrefActivity.handleTargetClick with the activity twice plus
 * its scalePref, and returns false so default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class DrawerPrefTargetClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerPrefTargetClickListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.handleTargetClick(this.activity, this.activity, this.activity.scalePref);
        return false;
    }
}
