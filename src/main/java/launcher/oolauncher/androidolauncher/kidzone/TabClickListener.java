/*
 * Switches the settings screen to this listener's tab when clicked, updating the tab headers and
 * the pager; clicking the tab already shown does nothing.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final KidzoneSettingActivity activity;
    private int tabIndex = 0;

    public TabClickListener(KidzoneSettingActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.currentTab != this.tabIndex) {
            // The old index is passed along so selectTab can update both the old and new tab
            // headers before the pager moves.
            KidzoneSettingActivity.selectTab(this.activity, this.tabIndex, this.activity.currentTab);
            this.activity.viewPager.setCurrentItem(this.tabIndex);
        }

    }
}
