/*
 * Shows the parent's Kids Zone settings as two tabs over a two-page ViewPager: the allowed-apps
 * grid, then a page with a button that opens the time limit and network settings. Tab taps go to
 * TabClickListener with their index, and page swipes go to SettingPageListener. Both lead to
 * selectTab, which moves the highlight and updates currentTab. Grid item taps go to
 * AllowedAppToggleListener, which holds the same adapter the grid shows.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.slidingmenu.ViewPagerAdapter;

/**
 * The parent's Kids Zone settings, reached through the pattern: two tabs over a pager, the allowed
 * apps chooser and the time limit and network settings.
 */
public class KidzoneSettingActivity extends Activity {
    /**
     * Index of the highlighted tab, 0 for apps and 1 for config. It starts at Java's default 0,
     * matching the tab selected in onCreate and the pager's first page.
     */
    int currentTab;
    ViewPager viewPager;
    private TextView[] tabs;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KidzoneSettingActivity.class));
    }

    /** Moves the highlight from the old tab to the new one. */
    static void selectTab(KidzoneSettingActivity activity, int newIndex, int oldIndex) {
        // Clearing before setting means a call with newIndex equal to oldIndex still leaves that
        // tab selected. Indexes outside 0..1 throw ArrayIndexOutOfBoundsException.
        activity.tabs[oldIndex].setSelected(false);
        activity.tabs[newIndex].setSelected(true);
        activity.currentTab = newIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_setting_activity);
        // The order here must match the order of the pager's pages below, so that one index names
        // both a tab and its page.
        this.tabs = new TextView[] {(TextView) findViewById(R.id.kidzone_tab_apps), (TextView) findViewById(R.id.kidzone_tab_config)};
        for (int i = 0; i < this.tabs.length; i++) {
            this.tabs[i].setOnClickListener(new TabClickListener(this, i));
        }
        // Only the highlight is set here, because currentTab is already 0.
        this.tabs[0].setSelected(true);

        GridView apps = (GridView) getLayoutInflater().inflate(R.layout.kidzone_setting_apps_page, null);
        KidzoneAppAdapter adapter = new KidzoneAppAdapter(this, KidzoneAppAdapter.loadApps(this, false), true);
        apps.setAdapter(adapter);
        apps.setOnItemClickListener(new AllowedAppToggleListener(this, adapter));
        View config = getLayoutInflater().inflate(R.layout.kidzone_setting_config_page, null);
        config.findViewById(R.id.kidzone_open_config).setOnClickListener(new ConfigOpenClickListener(this));
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(apps);
        pages.add(config);
        this.viewPager = (ViewPager) findViewById(R.id.kidzone_pager);
        // Page 0 is the apps grid and page 1 the config view, in the same order as the tabs array.
        this.viewPager.setAdapter(new ViewPagerAdapter(pages));
        this.viewPager.setOnPageChangeListener(new SettingPageListener(this));
    }
}
