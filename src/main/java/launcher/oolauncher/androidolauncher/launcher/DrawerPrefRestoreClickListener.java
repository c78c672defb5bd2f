/*
 * Forwards a preference click to DrawerPrefActivity.handleRestoreClick, passing the same activity
 * for both arguments, and returns false so default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class DrawerPrefRestoreClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerPrefRestoreClickListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.handleRestoreClick(this.activity, this.activity);
        return false;
    }
}
