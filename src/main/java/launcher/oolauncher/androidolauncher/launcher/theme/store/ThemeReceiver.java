/*
 * Updates the theme tab screen when broadcasts arrive. The views' installed and uninstalled
 * actions reapply isThemeUpdatePending to both views. For any other broadcast, needsRefresh is set
 * when the data names a theme package or the themes app is installed; the test-mode action instead
 * activates both views and sets isThemeUpdatePending.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ThemeReceiver extends BroadcastReceiver {
  final ThemeTabActivity activity;

  ThemeReceiver(ThemeTabActivity paramThemeTabActivity) {
    this.activity = paramThemeTabActivity;
  }

  public final void onReceive(Context paramContext, Intent paramIntent) {
    String s = paramIntent.getDataString();
    String action = paramIntent.getAction();
    if (!TextUtils.equals(action, ThemeOnlineView.uninstalledThemeAction) && !TextUtils.equals(action, ThemeInstalledView.installedThemeAction)) {
      // Because of the ||, an installed themes app makes every other broadcast set needsRefresh,
      // so the test-mode branch runs only when that app is absent.
      if (s != null && s.startsWith("package:launcher.oolauncher.androidolauncher.launcher.theme") || AppUtils.isAppInstalled(paramContext, "launcher.oolauncher.androidolauncher.launcher.themes")) {
        this.activity.needsRefresh = true;
      } else if (TextUtils.equals(action, ThemeOnlineView.testModeAction)) {
        this.activity.onlineView.setActive(true);
        this.activity.installedView.setActive(true);
        ThemeTabActivity.isThemeUpdatePending = true;
      }
    } else {
      // needsRefresh is true only while both views refresh with the current test mode. It is then
      // reset.
      this.activity.needsRefresh = true;
      this.activity.installedView.setActive(ThemeTabActivity.isThemeUpdatePending);
      this.activity.onlineView.setActive(ThemeTabActivity.isThemeUpdatePending);
      this.activity.needsRefresh = false;
    }
  }
}
