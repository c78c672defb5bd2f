package launcher.oolauncher.androidolauncher.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.charging.model.AdItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.device.PicksConfigServer;
import launcher.oolauncher.androidolauncher.kkwidget.ClearAdDialogActivity;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.ModelJobsTest;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeTabActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * A1–A6: the app picks opened from a locked premium theme, with the fetched picks config in the Apps tab and the
 * Games tab's no-ad timeout; opening an ad link through its redirects or after the 5 s limit; the ad reload schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class AdJobsTest {

    @Test
    public void lockedPremiumThemeOpensThePicksAndTheFetchedConfigFillsTheAppsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an installed premium theme, while no advertised app has been installed
        addPremiumTheme(app);

        // A1: the theme's Apply shows the lock dialog; its button opens the picks
        applyTheme("Gold").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AdAppRecommendActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class, open).setup().get();
        idle();

        // A2 + A6: no ad fills and no config is cached yet; the screen fetches it, the list shows the picks not installed
        ListView list = (ListView) picks.appsFragment.getView().findViewById(R.id.picks_list);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
        Intent fetch = Shadows.shadowOf(app).getNextStartedService();
        while (!AppPicksConfigService.class.getName().equals(fetch.getComponent().getClassName())) {
            fetch = Shadows.shadowOf(app).getNextStartedService();
        }
        assertTrue(PicksConfigServer.start());
        Robolectric.buildIntentService(AppPicksConfigService.class, fetch).create().handleIntent();
        idle();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AdItem first = (AdItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("com.example.notes", first.packageName);
        assertTrue(new File(AppPicksConfigService.iconPath("com.example.notes")).length() > 0);
        // an icon that cannot be fetched leaves no empty file, which would keep it from being fetched again
        assertNull(AppPicksConfigService.downloadIcon("http://picks-config.example/missing.png", "com.example.missing", false));
        assertFalse(new File(AppPicksConfigService.iconPath("com.example.missing")).exists());
        assertTrue(AppPicksConfigService.readCachedConfig().contains("com.example.weather"));
        // a tapped pick opens its store page
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        assertEquals("market://details?id=com.example.notes", Shadows.shadowOf(app).getNextStartedActivity().getDataString());

        // A3: the Games tab; no game ad comes, so after 10 s the list shows with the failure toast
        View gamesTab = findText(picks.getWindow().getDecorView(), picks.getString(R.string.app_picks_games));
        ((View) gamesTab.getParent()).performClick();
        gamesTab.performClick();
        assertEquals(1, ((ViewPager) picks.findViewById(R.id.viewpage)).getCurrentItem());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertEquals(picks.getString(R.string.game_list_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adLinkOpensWhereItsRedirectsEndOrTheLinkItselfAfterFiveSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new AdClickHandler());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A4: a tracking link redirects twice, to the store page; the store is opened and the hop is remembered
            AdAppRecommendActivity.openUrl(app, "ad1", base + "/click");
            Intent started = waitForStart(app, 4000);
            assertEquals("market://details?id=com.example.notes", started.getDataString());
            assertTrue(app.getSharedPreferences("store_pref_file", 0).getStringSet("parse_url", null)
                    .contains(base + "/click;;market://details?id=com.example.notes"));

            // a link whose server does not answer in 5 s is opened as it is
            AdAppRecommendActivity.openUrl(app, "ad2", base + "/slow");
            assertEquals(null, waitForStart(app, 4000));
            assertEquals(base + "/slow", waitForStart(app, 3000).getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adsReloadWhenTheirConfigIsMissingOrThreeHoursHavePassed() {
        Application app = RuntimeEnvironment.getApplication();
        // A5: no ad config yet: every broadcast reloads
        assertTrue(AdAppRecommendActivity.shouldLoadAds(app));
        assertTrue(AdAppRecommendActivity.shouldLoadAds(app));
        File config = new File(BatMobiAdService.getConfigPath());
        config.getParentFile().mkdirs();
        assertTrue(config.mkdir() || config.exists());
        // with a config, not before 3 hours
        assertFalse(AdAppRecommendActivity.shouldLoadAds(app));
        app.getSharedPreferences("store_pref_file", 0).edit()
                .putLong("load_ads_time", System.currentTimeMillis() - 3 * 3600000L - 1000).commit();
        assertTrue(AdAppRecommendActivity.shouldLoadAds(app));
        assertFalse(AdAppRecommendActivity.shouldLoadAds(app));
    }

    @Test
    @Config(application = ModelJobsTest.FreshStartApplication.class)
    public void anInstalledAppThatNoOfferNamedLeavesThePremiumThemeLocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addPremiumTheme(app);
        startLauncher();
        // A10: an installed app counts for the premium themes only when an offer named it; no offer came
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new android.content.pm.ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        pm.installPackage(notes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        for (int i = 0; i < 20 && SettingsHelper.getDailyInstallNumber(app) == 0; i++) {
            idle();
        }
        idle();
        assertEquals(1, SettingsHelper.getDailyInstallNumber(app));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_installed_ads_pkg", ""));
        // the theme still asks to open the app picks instead of applying
        AlertDialog locked = applyTheme("Gold");
        assertEquals(app.getString(R.string.goto_ad_list), locked.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void toolBoxOpenedOnlineBuildsItsPromotedRowWhichStaysHiddenWhileNoAdFills() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ad_other_afthour_0100", true).commit();
        Launcher launcher = startLauncher();
        // A7: edit mode's Tool box tile makes and opens the tool-box folder; online, with ads on, it gets its ad row
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        click(launcher.getWindow().getDecorView(), launcher.getString(R.string.menu_tile_edit));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TabHost editMode = (TabHost) launcher.findViewById(R.id.editmode_tab_host);
        editMode.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        click(editMode, "Tool box");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View promoted = findText(launcher.getWindow().getDecorView(), launcher.getString(R.string.app_promoted));
        assertNotNull(promoted);
        // no ad comes, so the row is hidden and the folder shows its tools alone
        assertFalse(promoted.isShown());
        assertTrue(findText(launcher.getWindow().getDecorView(), launcher.getString(R.string.kk_tool_box_widget_title)) != null);
    }

    @Test
    public void unlockBroadcastFreesMemoryAndShowsTheRingPopupWithoutAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startLauncher();
        // A11: the unlock-ad broadcast, a second later, frees memory and opens the charging popup with the ring
        app.sendBroadcast(new Intent(app.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        Intent popup = waitForStart(app, 3000);
        while (popup != null && !ClearAdDialogActivity.class.getName().equals(popup.getComponent().getClassName())) {
            popup = waitForStart(app, 3000);
        }
        assertNotNull(popup);
        assertTrue(popup.getBooleanExtra("extra_charging_ad", false));
        float angle = popup.getFloatExtra("sweepAngle", -1f);
        assertTrue(angle > 0f && angle <= 360f);
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, popup).setup().get();
        assertEquals(popup.getStringExtra("message"),
                ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());
        assertTrue(dialog.findViewById(R.id.clear_circle_icon).isShown());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void shuffleBurstsConfettiThenHasNoLuckWithoutAnAdAndRefreshPlaysAgain() throws Exception {
        // A12: the shuffle screen bursts particles, no ad comes, so the round ends in "no luck" with the refresh button
        ShuffleActivity shuffle = Robolectric.buildActivity(ShuffleActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNotNull(shuffle.burstEffect);
        assertEquals("No luck, please try next time", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shuffle.findViewById(R.id.shuffle_refresh).getVisibility());
        // refresh: a new round, again without an ad
        ShadowToast.reset();
        shuffle.findViewById(R.id.shuffle_refresh).performClick();
        assertEquals(View.GONE, shuffle.findViewById(R.id.shuffle_refresh).getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("No luck, please try next time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedDrawerAsksForTheRecentAppsAdWhoseNoFillDropsTheHeldAdAndPlacesNoDesktopIcon() throws Exception {
        Launcher launcher = startLauncher();
        String pkg = launcher.getPackageName();
        Class<?> model = launcher.oolauncher.androidolauncher.launcher.LauncherModel.class;
        // an ad held from an earlier request
        org.robolectric.util.ReflectionHelpers.callStaticMethod(model, "onNativeAdLoaded",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, launcher),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object.class, new com.batmobi.BatNativeAd()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, pkg));
        int items = ((List<?>) org.robolectric.util.ReflectionHelpers.callStaticMethod(model, "copyWorkspaceItems")).size();
        // A8: the held ad promotes no app, so no icon is placed
        launcher.addDesktopAdIcons();
        idle();
        assertEquals(items, ((List<?>) org.robolectric.util.ReflectionHelpers.callStaticMethod(model, "copyWorkspaceItems")).size());
        // A9: the dock's All apps opens the drawer, which asks for its ad; no fill ends in AdLoadListener's error path
        click(launcher.getWindow().getDecorView(), "All apps");
        assertEquals(null, org.robolectric.util.ReflectionHelpers.callStaticMethod(model, "getNativeAd",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, pkg)));
    }

    /** Starts the launcher once its model has loaded. */
    private static Launcher startLauncher() throws InterruptedException {
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    private static void click(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        assertNotNull("no " + text + " on screen", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** An ad server: /click redirects to /go, which redirects to the store; /slow answers after 8 s. */
    static final class AdClickHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws java.io.IOException {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!path.equals("/slow")) {
                exchange.getResponseHeaders().add("Location",
                        path.equals("/click") ? "/go" : "market://details?id=com.example.notes");
            }
            exchange.sendResponseHeaders(path.equals("/slow") ? 200 : 302, -1);
            exchange.close();
        }
    }

    /** An installed premium theme, "Gold". */
    private static void addPremiumTheme(Application app) {
        ResolveInfo gold = new ResolveInfo();
        gold.activityInfo = new ActivityInfo();
        gold.activityInfo.packageName = "com.example.gold.premium";
        gold.activityInfo.name = "com.example.gold.premium.Theme";
        gold.activityInfo.nonLocalizedLabel = "Gold";
        gold.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        gold.activityInfo.applicationInfo.packageName = gold.activityInfo.packageName;
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("launcher.oolauncher.androidolauncher.launcher.themes"), gold);
    }

    /** Taps the installed theme and its Apply item in the theme store; the dialog then shown. */
    private static AlertDialog applyTheme(String name) throws InterruptedException {
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView installed = grid(themes, name);
        installed.performItemClick(null, position(installed, name), 0);
        idle();
        ListView menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStart(Application app, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity's grid whose items include this theme name. */
    private static GridView grid(android.app.Activity activity, String name) {
        List<GridView> grids = new ArrayList<GridView>();
        collect(activity.getWindow().getDecorView(), GridView.class, grids);
        for (GridView candidate : grids) {
            if (candidate.getAdapter() != null && position(candidate, name) >= 0) {
                return candidate;
            }
        }
        return null;
    }

    private static int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof ThemeItem && name.equals(((ThemeItem) item).name)) {
                return i;
            }
        }
        return -1;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findType(View v, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(v, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
