package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the page of a PagerTabController tab when the tab is tapped.
 */
final class TabClickListener implements View.OnClickListener {
    final ViewPager pager;
    final int position;

    TabClickListener(ViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        pager.setCurrentItem(position);
    }
}
