/*
 * Receives the theme chosen in the icon editor's theme picker. After logging the choice, picking
 * the launcher's own package resets the icon. Any other theme opens ChangeIconSelectActivity with
 * the theme's package and label for request code 16, but only when the fragment's activity is a
 * Launcher.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.theme.ThemeItem;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeSelectListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.desktop.ChangeIconSelectActivity;

final class ThemeIconPickCallback implements ThemeSelectListener {
    final ActionItemClickListener parent;

    ThemeIconPickCallback(ActionItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onThemeSelected(Object theme) {
        ThemeItem themeItem = (ThemeItem) theme;
        String packageName = themeItem.getPackageName();
        String label = themeItem.getLabel();

        // A logging failure is swallowed so it cannot stop the icon change.
        try {
            EventLogger.logEvent(this.parent.fragment.activity,
                    "Theme_EditIcon", label + " " + packageName);
        } catch (Exception ignore) {

        }

        if (packageName.equals("launcher.oolauncher.androidolauncher.launcher")) {
            this.parent.fragment.resetIcon();
            return;
        } else {
            Intent intent = new Intent(this.parent.fragment.activity,
                    ChangeIconSelectActivity.class);
            intent.putExtra("package_name", themeItem.getPackageName());
            intent.putExtra("app_name", themeItem.getLabel());
            // With any other activity type nothing is started and the pick has no effect.
            if (this.parent.fragment.activity instanceof Launcher) {
                this.parent.fragment.activity.startActivityForResult(intent, 16);
            }
        }
    }
}
