package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears WpaperConfigService saving a new wallpaper list and reloads the online wallpapers tab.
 */
final class WallpaperConfigReceiver extends BroadcastReceiver {
    final WallpaperTabActivity activity;

    WallpaperConfigReceiver(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.onlineTab != null) {
            this.activity.onlineTab.setActive(true);
        }
    }
}
