/*
 * Forwards a preference click to DrawerPrefActivity.handleApplyClick, passing the same activity
 * for both arguments, and returns false so default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class DrawerPrefApplyClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerPrefApplyClickListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.handleApplyClick(this.activity, this.activity);
        return false;
    }
}
