/*
 * Closes the wallpaper preview activity by calling finish on it; no result is set here.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final WallpaperViewPagerActivity activity;

    CloseClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
