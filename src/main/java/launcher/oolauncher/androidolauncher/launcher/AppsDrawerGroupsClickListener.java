/*
 * Opens the apps drawer groups screen from the settings activity when the preference is clicked.
 * Returning false leaves the click to the preference's default handling.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class AppsDrawerGroupsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    AppsDrawerGroupsClickListener(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppsDrawerGroupsActivity.launch(this.activity);
        return false;
    }
}
