/*
 * Switches the tab activity to the local tab, index 1, matching the order in which
 * WallpaperTabActivity.onCreate adds tabs.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class LocalTabClickListener implements View.OnClickListener {

    final WallpaperTabActivity activity;

    LocalTabClickListener(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(1);
    }
}
