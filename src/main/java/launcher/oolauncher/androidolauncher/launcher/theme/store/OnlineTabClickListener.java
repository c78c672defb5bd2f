/*
 * Switches the tab activity to the online tab, index 0, matching the order in which
 * WallpaperTabActivity.onCreate adds tabs.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class OnlineTabClickListener implements View.OnClickListener {

    final WallpaperTabActivity activity;

    OnlineTabClickListener(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(0);
    }
}
