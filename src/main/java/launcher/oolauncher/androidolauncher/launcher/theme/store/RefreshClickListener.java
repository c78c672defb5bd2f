/*
 * Tapping the waiting overlay calls notifyDataSetChanged on the pager adapter, so the ViewPager
 * re-queries its pages.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final WallpaperViewPagerActivity activity;

    RefreshClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.adapter.notifyDataSetChanged();
    }
}
