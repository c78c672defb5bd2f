/*
 * Hosts the wallpaper store as two pages, online at index 0 and local at index 1, kept in step
 * with a tab indicator. onCreate builds both tab views and restores their state. It then wires the
 * pager and indicator and registers configReceiver before starting WpaperConfigService. onStart
 * prepares both tabs, and child activity results go to both. onDestroy unregisters the receiver,
 * resets the tabs and ends the whole process.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.b.a.b;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.config.PreviewPagerAdapter;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.WpaperConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ThemeTab indicator;
    private ViewPager viewPager;

    TabView onlineTab;
    /** Reloads the online tab when the wallpaper list has been fetched. */
    private BroadcastReceiver configReceiver = new WallpaperConfigReceiver(this);
    private TabView localTab;
    private int currentTab;
    private ArrayList tabViews = new ArrayList();
    private boolean needsRefresh;

    public WallpaperTabActivity() {
    }

    protected final void selectTab(int index) {

        // setCurrentItem fires onPageSelected, which calls back here with the same index. The
        // equality check ends that loop, and the null check covers calls before onCreate.
        if(this.currentTab != index && this.viewPager != null) {
            this.currentTab = index;
            this.viewPager.setCurrentItem(this.currentTab);
            this.indicator.setSelectedIndex(this.currentTab);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to both tabs without filtering.
        this.onlineTab.handleResult(requestCode, resultCode, data);
        this.localTab.handleResult(requestCode, resultCode, data);
    }

    /**
     * The store's receivers hear this app's own broadcasts and system ones; from Android 13 a
     * receiver registered at run time must say that other apps may not reach it.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // 33 is the Android 13 API level.
        if (Build.VERSION.SDK_INT >= 33) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // Runs before super.onCreate and before either tab is built, so the store's folders
            // exist before any tab lists files.
            DownloadHelper.prepareDirectories();
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.play_wallpaper_activity);
            this.onlineTab = new WallpaperOnLineView(this);
            // restoreState runs here, before prepare in onStart; WallpaperOnLineView finds its
            // grid at this point.
            this.onlineTab.restoreState(savedInstanceState);
            this.localTab = new WallpaperLocalView(this);
            this.localTab.restoreState(savedInstanceState);
            this.indicator = (ThemeTab)this.findViewById(R.id.indicator_layout);
            this.viewPager = (ViewPager)this.findViewById(R.id.viewpage);
            this.tabViews.add(this.onlineTab);
            this.indicator.addTab(0, this.getString(R.string.play_wallpaper_tab_online), new OnlineTabClickListener(this));
            this.tabViews.add(this.localTab);
            this.indicator.addTab(1, this.getString(R.string.play_wallpaper_tab_local), new LocalTabClickListener(this));
            this.currentTab = 0;
            // Pages follow tabViews order, so a pager index equals the tab index that selectTab
            // and the indicator use.
            this.viewPager.setAdapter(new PreviewPagerAdapter(this.tabViews));
            this.viewPager.setCurrentItem(this.currentTab);
            this.indicator.setSelectedIndex(this.currentTab);
            this.viewPager.setOnPageChangeListener(this);
            // Goes through the registerReceiver override above, so on API 33 and later the
            // receiver is not exported.
            this.registerReceiver(this.configReceiver, new IntentFilter(WpaperConfigService.ACTION_WALLPAPER_CONFIG_UPDATED));
            WpaperConfigService.init(this);

    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
        this.unregisterReceiver(this.configReceiver);
        if(this.localTab != null) {
            this.localTab.reset();
        }

        if(this.onlineTab != null) {
            this.onlineTab.reset();
        }

        // Killing this process ends every activity and thread of the app, not just this screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.selectTab(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(this.localTab != null) {
            // WallpaperOnLineView rebuilds here only on its first start or after reset.
            this.localTab.prepare();
        }

        if(this.onlineTab != null) {
            this.onlineTab.prepare();
        }

        if(this.needsRefresh) {
            this.onlineTab.setActive(false);
            this.localTab.setActive(false);
            this.needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
            super.onStop();
    }
}
