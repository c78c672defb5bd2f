/*
 * Radio group listener that switches the store between its theme and wallpaper tabs. Each known
 * button sets the toolbar title, selects the tab with the matching tag and clears the activity's
 * menu; any other id does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.widget.RadioGroup;

import launcher.oolauncher.androidolauncher.R;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ToolbarInitTask owner;

    TabCheckListener(ToolbarInitTask paramToolbarInitTask) {
        owner = paramToolbarInitTask;
    }

    @Override
    public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        switch (paramInt) {
            case R.id.theme_tab:
                owner.activity.toolbar.setTitle(R.string.play_theme_tab_title);
                // These tags must match the ones ToolbarInitTask gives when it adds the tabs.
                owner.activity.tabHost.setCurrentTabByTag("THEME");
                KKStoreTabHostActivity.clearMenu(owner.activity);
                return;
            case R.id.wallpaper_tab:
                owner.activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
                owner.activity.tabHost.setCurrentTabByTag("WALLPAPER");
                KKStoreTabHostActivity.clearMenu(owner.activity);
                return;
        }
    }
}
