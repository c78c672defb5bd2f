/*
 * Hosts a two-page theme store: a ViewPager whose pages are an online tab at index 0 and an
 * installed tab at index 1, kept in step with a ThemeTab bar. Swipes arrive through onPageSelected
 * and go to selectTab, whose currentTab guard stops the pager and bar from re-applying the same
 * page. onCreate builds and restores both pages, registers receivers for package, theme and
 * colour-theme broadcasts, and starts ThemeConfigService. onDestroy resets the pages, unregisters
 * those receivers and then kills the process. onStart prepares the installed page and, once per
 * request in needsRefresh, deactivates both pages.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;

import com.b.a.b;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.slidingmenu.ViewPagerAdapter;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * onCreate sets this to true when the display diagonal is under 4.1 inches; this class never
     * sets it back to false.
     */
    public static boolean isSmallScreen = false;
    public static boolean isThemeUpdatePending = false;
    TabView installedView;
    TabView onlineView;
    /**
     * The m tab bar.
     */
    private ThemeTab tabBar;
    /**
     * The m view pager.
     */
    private ViewPager viewPager;
    private int currentTab;
    /**
     * The Package receiver.
     */
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver colorReceiver;
    boolean needsRefresh;
    /**
     * The pages handed to ViewPagerAdapter, whose list position is the page index, so this order
     * must match the indices passed to tabBar.addTab.
     */
    private ArrayList tabViews = new ArrayList();

    /**
     * The pager and tab bar change only when the index differs from currentTab and the pager
     * exists, so a swipe's onPageSelected does not set the same page again. The online view is
     * prepared whenever index 0 is requested, even when it is already the current tab.
     */
    protected final void selectTab(int paramInt) {
        if ((this.currentTab != paramInt) && (this.viewPager != null)) {
            this.currentTab = paramInt;
            this.viewPager.setCurrentItem(this.currentTab);
            this.tabBar.setSelectedIndex(this.currentTab);
        }
        if ((paramInt == 0) && (this.onlineView != null)) {
            this.onlineView.prepare();
        }
    }

    /**
     * Called when the activity is first created.
     */
    /**
     * The store's receivers hear this app's own broadcasts and system ones; from Android 13 a
     * receiver registered at run time must say that other apps may not reach it.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        Display padDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        padDisplay.getMetrics(metrics);
        int denset = metrics.densityDpi;
        int w = padDisplay.getWidth();
        int h = padDisplay.getHeight();
        // Diagonal in inches, pixels over density: 480x800 at 240 dpi gives sqrt(230400 + 640000)
        // / 240 ≈ 3.89, which counts as a small screen.
        float screenSize = (float) Math.sqrt(w * w + h * h) / denset;
        if (screenSize < 4.1f) {
            isSmallScreen = true;
        }

        String currentThemeName = SettingsHelper.getCurrentThemeName(this);
        this.onlineView = new ThemeOnlineView(this);
        this.onlineView.restoreState(savedInstanceState);
        this.installedView = new ThemeInstalledView(this);
        this.installedView.setHeading(currentThemeName);
        this.installedView.restoreState(savedInstanceState);

        tabBar = (ThemeTab) this.findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) this.findViewById(R.id.viewpage);

        this.tabViews.add(this.onlineView);
        tabBar.addTab(0, getString(R.string.theme_online_tab_name), new TabOneClickListener(this));

        this.tabViews.add(this.installedView);
        tabBar.addTab(1, getString(R.string.theme_installed_tab_name), new TabTwoClickListener(this));

        // Starts on the installed page; currentTab is set before the adapter, so an
        // onPageSelected(1) from setCurrentItem leaves selectTab with nothing to change.
        this.currentTab = 1;

        this.viewPager.setAdapter(new ViewPagerAdapter(this.tabViews));
        this.viewPager.setCurrentItem(this.currentTab);
        this.tabBar.setSelectedIndex(this.currentTab);
        this.viewPager.setOnPageChangeListener(this);

        this.packageReceiver = new ThemeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // The same receiver is registered under four filters, all through the registerReceiver
        // override; the single unregisterReceiver call in onDestroy removes every one of them.
        this.registerReceiver(this.packageReceiver, filter);
        this.registerReceiver(this.packageReceiver, new IntentFilter(ThemeOnlineView.uninstalledThemeAction));
        this.registerReceiver(this.packageReceiver, new IntentFilter(ThemeInstalledView.installedThemeAction));
        this.registerReceiver(this.packageReceiver, new IntentFilter(ThemeOnlineView.testModeAction));

        this.colorReceiver = new ColorThemeReceiver(this);
        this.registerReceiver(this.colorReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_COLOR_THEME_SETTING"));

        ThemeConfigService.start(this);
        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration conf = ViewConfiguration.get(ThemeTabActivity.this);
            Class conf_cls = ViewConfiguration.class;
            Field menu_field = conf_cls.getDeclaredField("sHasPermanentMenuKey");
            if (menu_field != null) {
                menu_field.setAccessible(true);
                menu_field.setBoolean(conf, false);
            }
        } catch (Exception e) {
            // If the field is absent or cannot be written, the exception is only printed and the
            // menu keeps the platform's behaviour.
            e.printStackTrace();
        }
        EventLogger.logEvent(ThemeTabActivity.this.getApplicationContext(), "ThemeStore", "themeStoreOnCreate");
        ThemeTabActivity.this.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATA_DRAWER_SOFT"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.theme_store_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (installedView != null) {
            installedView.reset();
        }
        if (onlineView != null) {
            onlineView.reset();
        }
        // Unregistering has to happen before killProcess, because nothing after that call runs.
        unregisterReceiver(this.packageReceiver);
        unregisterReceiver(this.colorReceiver);
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_more_themes_item:
                // Opens a store search for "icon pack"; the item still falls through to the base
                // handler, whose result is returned.
                AppUtils.searchInStore(this, "icon pack");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void onPageSelected(int paramInt) {
        selectTab(paramInt);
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
        if (this.installedView != null) {
            this.installedView.prepare();
        }
        // Nothing in this class sets needsRefresh to true; clearing it here makes each request
        // deactivate both pages only once.
        if (this.needsRefresh) {
            this.onlineView.setActive(false);
            this.installedView.setActive(false);
            this.needsRefresh = false;
        }
    }

    protected void onStop() {
        super.onStop();
    }
}
