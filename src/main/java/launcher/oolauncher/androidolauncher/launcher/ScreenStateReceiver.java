/*
 * Tracks screen-off and user-present broadcasts. On screen-off it marks the user absent, clears
 * overlays, may return to the workspace, clears the pending screen-off flag and trims favorites.
 * On user-present it marks the user back. Both paths set userPresent before calling updateRunning.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ScreenStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ScreenStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            launcher.userPresent = false;
            launcher.overlayLayer.clearOverlays();
            launcher.updateRunning();
            // The workspace is shown only when appsView exists and pendingAddInfo.container is -1.
            if (launcher.appsView != null && launcher.pendingAddInfo.container == -1L) {
                launcher.showWorkspace();
            }
            if (SettingsHelper.isScreenOffPending(launcher)) {
                // The flag is cleared both in settings and in launcher.screenOffPending[0], so the
                // two stay equal.
                SettingsHelper.setScreenOffPending(launcher, false);
                launcher.screenOffPending[0] = false;
            }
            if (launcher.favoritesEnabled) {
                FavoriteStore.getInstance(launcher).trimFavorites();
            }
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            launcher.userPresent = true;
            launcher.updateRunning();
        }
    }
}
