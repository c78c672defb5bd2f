package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

/**
 * One-shot receiver: reloads the local names, refreshes the grid, then unregisters itself through
 * localView.installReceiver.
 */
final class LocalRefreshReceiver extends BroadcastReceiver {

    final WallpaperLocalView localView;

    LocalRefreshReceiver(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The list is replaced before notify so the grid reads the new names.
        this.localView.localWallpapers = DownloadHelper.listLocalWallpapers();
        this.localView.gridAdapter.notifyDataSetChanged();
        this.localView.activity.unregisterReceiver(this.localView.installReceiver);
        // Cleared so that reset() does not unregister it a second time.
        this.localView.installReceiver = null;
    }
}
