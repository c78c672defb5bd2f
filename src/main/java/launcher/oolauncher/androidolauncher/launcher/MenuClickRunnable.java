/*
 * Carries out the launcher menu item whose view is held here, matching the clicked layout's id
 * against eight menu ids. Each branch opens its screen or action and logs an event under a
 * category label. After whichever branch ran, or none, the menu panel and overlay are hidden if
 * menuShown is true, so the menu closes after any item. The shared state is the launcher's
 * menuShown flag together with menuPanel and menuOverlay, which HideViewRunnable and
 * HideAnimationRunnable also change.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

final class MenuClickRunnable implements Runnable {
    final Launcher launcher;
    final View view;

    MenuClickRunnable(final Launcher launcher, final View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.getId () == R.id.menu_app_layout1) {
            // Edit mode is prepared through the static call before showEditMode, so the
            // preparation is in place when the edit screen appears.
            Launcher.prepareEditMode();
            this.launcher.showEditMode();
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "Edit");
        } else if (this.view.getId() == R.id.menu_app_layout2) {
            this.launcher.showWallpaperPicker();
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "Wallpaper");
        } else if (this.view.getId() == R.id.menu_app_layout3) {
            // The theme item notifies the launcher first and then opens the theme store tab host
            // with false as its flag.
            Launcher.onThemeMenuClicked(this.launcher);
            KKStoreTabHostActivity.start(this.launcher, false);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "Theme");
        } else if (this.view.getId() == R.id.menu_app_layout4) {
            DesktopScreenManagementPrefActivity.start(this.launcher);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "ScreenManage");
        } else if (this.view.getId() == R.id.menu_app_layout5) {
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "Rate");
        } else if (this.view.getId() == R.id.menu_app_layout6) {
            // The system settings item goes through LauncherGestures, while the item two ids below
            // opens the launcher's own settings.
            LauncherGestures.openSettings(this.launcher);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "Sys Setting");
        } else if (this.view.getId() == R.id.menu_app_layout7) {
            this.launcher.openLauncherSettings();
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Launcher_Menu", "KK Setting");
        } else if (this.view.getId() == R.id.menu_app_layout8) {
            // Opens the market page for the given package and logs it under a different category
            // from the other items.
            AppUtils.openMarket(this.launcher, "com.launcher.nicelauncher.prime");
            EventLogger.logEvent(this.launcher.getApplicationContext(), "Prime", "clickPrimeInMenuGotoStore");
        }
        // Hiding happens only when menuShown is true, so a menu already closed by another path is
        // not touched again, and the flag is reset to false.
        if (this.launcher.menuShown) {
            this.launcher.menuPanel.setVisibility(View.GONE);
            this.launcher.menuOverlay.setVisibility(View.GONE);
            this.launcher.menuShown = false;
        }
    }
}
