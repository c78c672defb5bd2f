/*
 * Drives the launcher's theme and wallpaper screens end to end under Robolectric with native
 * graphics. Each test starts real activities and services, taps views it finds by their text or
 * type, and then checks stored settings, the system wallpaper bitmap and pixels of the desktop's
 * icons. A loopback HTTP server answers from the served map; a test fills that map with JSON
 * lists, PNGs and theme zips and then points the pref_service_host setting at the server.
 * Background work is waited out by idle, which alternates short sleeps with draining the main
 * looper, and by bounded polling loops. stopServer shuts the server down after each test.
 */
package launcher.oolauncher.androidolauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.FastBitmapDrawable;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.WallpaperPickerActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.ColorThemeConfigActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeTabActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.IconThemeApplyActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.WallpaperCropperActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.WallpaperViewPagerActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.WpaperConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.wallpaper.TransparentWpaperService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * T1–T11: the theme store opened from the launcher, an online theme downloaded from the theme server (a
 * server on this machine, started here) and applied to the desktop, the premium lock, the colour theme; an
 * icon pack's request and its drawables; online wallpapers, the wallpaper library and the cropper; edit mode's
 * wallpaper tiles, the transparent live wallpaper and a changed system wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class)
public class ThemeJobsTest {

    /**
     * One opaque colour used both for the theme archive's pictures and for the expected icon
     * pixel, so a single centre-pixel comparison shows that the downloaded icon is the one drawn.
     */
    private static final int THEME_BLUE = Color.rgb(20, 60, 220);

    /**
     * Assigned only by startServer and left null in tests that never call it, which is why
     * stopServer checks it before stopping.
     */
    private HttpServer server;
    /**
     * Maps a request path to its response body. The server thread reads it while the test thread
     * writes it, so each entry must be put before the app requests that path; any path not in the
     * map gets a 404.
     */
    private final Map<String, byte[]> served = new HashMap<String, byte[]>();

    /**
     * The native graphics' buffer classes are looked up on first use; done here on the test's thread, so that a
     * picture decoded first on a loader thread does not look them up there (the JVM aborted when it did).
     */
    @Before
    public void initNativeBuffers() {
        // One ARGB_8888 pixel is four bytes, so a 1×1 bitmap copied into a 4-byte buffer is the
        // smallest call that touches the buffer classes.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @After
    public void stopServer() {
        // A zero delay makes stop close the listener at once instead of waiting for exchanges
        // still in progress.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadedThemeIsListedAppliedAndRedrawsTheDesktopAndTheColourThemeRecoloursIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = startServer();
        // Two list entries: a free theme whose zip is served, and a premium one whose zip is never
        // served, so it reaches the Installed tab only through the folder made below.
        served.put("/kklauncher/theme/theme_config.txt", ("{\"themes\":["
                + theme("launcher.oolauncher.theme.bluesky", "Blue Sky", base + "/bluesky.zip") + ","
                + theme("launcher.oolauncher.theme.gold.premium", "Gold", base + "/gold.zip") + "]}").getBytes("UTF-8"));
        // The archive's top folder, BlueSky, is the folder the download is expected to unpack into
        // under THEME_DIR.
        served.put("/bluesky.zip", themeZip("BlueSky", THEME_BLUE));
        // the theme server's address is a setting
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_service_host", base.substring("http://".length())).commit();
        // The launcher is started first because KKStoreTabHostActivity.start is called with it as
        // the context.
        Launcher launcher = startLauncher();

        // T1: the store opens with its Themes | Wallpapers tabs, on Themes
        KKStoreTabHostActivity.start(launcher, false);
        // start only records the intent; building the activity from getNextStartedActivity runs
        // the store with exactly that intent.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("THEME", store.getTabHost().getCurrentTabTag());
        // Tabs are hosted through a LocalActivityManager, so the Themes tab's content is itself an
        // activity.
        ThemeTabActivity themes = (ThemeTabActivity) store.getLocalActivityManager().getCurrentActivity();

        // T3: the store fetched the online list; the Online tab offers what is not downloaded yet
        Robolectric.buildIntentService(ThemeConfigService.class, startedService(ThemeConfigService.class)).create().handleIntent();
        click(findText(themes.getWindow().getDecorView(), themes.getString(R.string.theme_online_tab_name)));
        idle();
        // Picks, among the window's grids, the one whose adapter holds a ThemeItem named Blue Sky,
        // which is the Online tab's grid.
        GridView online = grid(themes, "Blue Sky");
        // a downloaded premium theme (its folder is there) is listed as installed
        assertTrue(new File(SettingsHelper.THEME_DIR, "Gold").mkdirs());
        online.performItemClick(null, position(online, "Blue Sky"), 0);
        // The click opens a dialog, and its download button is found by its string.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), themes.getString(R.string.download)));
        File folder = new File(SettingsHelper.THEME_DIR, "BlueSky");
        // Download and unpacking run off the main thread. The loop polls until the dialer icon,
        // one of the archive's entries, exists, for at most 100 rounds of idle of about 300 ms of
        // sleep each, so about 30 s.
        for (int i = 0; i < 100 && !new File(folder, "com_android_dialer.png").exists(); i++) {
            idle();
        }
        // One more round lets work that follows the last file, such as refreshing the lists,
        // settle before the checks.
        idle();
        assertTrue(new File(folder, "wallpaper.jpg").exists());

        // T2: the Installed tab lists it; Apply sets theme, its wallpaper, and the desktop's icons are redrawn
        GridView installed = grid(themes, themes.getString(R.string.android_color_theme));
        int blueSky = position(installed, "Blue Sky");
        assertTrue(blueSky > 0);
        installed.performItemClick(null, blueSky, 0);
        ListView menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // getView supplies a real row for performItemClick; the first menu row is used as Apply.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Applying sets the wallpaper and reloads icons through several posted steps, so the
        // looper is drained five times.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertEquals("launcher.oolauncher.theme.bluesky", SettingsHelper.getThemePackage(app));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The Phone icon on the hotseat is now drawn from the theme's com_android_dialer.png, so
        // its centre shows THEME_BLUE.
        assertEquals(THEME_BLUE, centrePixel(icon(launcher.hotseat, "Phone")));

        // a premium theme stays locked while no advertised app is installed: a dialog, and the theme is kept
        int gold = position(installed, "Gold");
        installed.performItemClick(null, gold, 0);
        idle();
        menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                themes.getString(R.string.premium_theme_title)));
        // The premium dialog left the applied theme unchanged.
        assertEquals("launcher.oolauncher.theme.bluesky", SettingsHelper.getThemePackage(app));

        // T5: the colour theme (item 0) in red; OK recolours the desktop's icons on red plates
        installed.performItemClick(null, 0, 0);
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class,
                Shadows.shadowOf(themes).getNextStartedActivity()).setup().get();
        // The colour is written to preferences directly, skipping the picker UI, before OK reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_color_theme_color", Color.RED).commit();
        config.findViewById(R.id.button_ok).performClick();
        idle();
        assertEquals("launcher.oolauncher.androidolauncher.launcher.colortheme", SettingsHelper.getThemePackage(app));
        Bitmap icon = icon(launcher.hotseat, "Phone");
        // At the centre column one row below the top edge, the pixel lies on the plate rather than
        // on the glyph, so it shows the plate's colour.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, 1));
    }

    @Test
    public void onlineWallpaperIsSetAndKeptCropperSetsAPhotoAndAnIconPackAppliesItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = startServer();
        // A list with one wallpaper, giving the URLs of its full picture and its thumbnail.
        served.put("/kklauncher/wallpaper/wallpaper_list.txt", ("{\"wallpapers\":[{\"name\":\"sea\",\"url\":\"" + base
                + "/sea.png\",\"thumb\":\"" + base + "/sea_thumb.png\",\"description\":\"Sea\"}]}").getBytes("UTF-8"));
        // The full picture and the thumbnail are both plain cyan, so whichever one gets decoded,
        // the centre pixel identifies it.
        served.put("/sea.png", png(640, 470, Color.CYAN));
        served.put("/sea_thumb.png", png(64, 47, Color.CYAN));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_service_host", base.substring("http://".length())).commit();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        // T6: the store's Wallpapers tab fetches the online list and shows it; a picked one is set from its preview
        Intent open = new Intent(app, KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER");
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, open).setup().get();
        idle();
        Activity tab = store.getLocalActivityManager().getCurrentActivity();
        // As with the theme list, the recorded service start is run here so that the online
        // wallpaper list is fetched.
        Robolectric.buildIntentService(WpaperConfigService.class, startedService(WpaperConfigService.class)).create().handleIntent();
        idle();
        GridView online = (GridView) tab.findViewById(R.id.photo_grid);
        // The single list entry gives exactly one tile.
        assertEquals(1, online.getAdapter().getCount());
        online.performItemClick(online.getAdapter().getView(0, null, online), 0, 0);
        // The preview is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        Activity preview = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                Shadows.shadowOf(tab).getNextStartedActivityForResult().intent).setup().get();
        // Set may be pressed before the full picture has loaded, so it is pressed again each round
        // until the shadow WallpaperManager holds a system bitmap, for at most 50 rounds.
        for (int i = 0; i < 50 && Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            preview.findViewById(R.id.wallpaperset).performClick();
            idle();
        }
        // A cyan centre shows that the downloaded picture became the system wallpaper.
        assertEquals(Color.CYAN, centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        // T7: the wallpaper set is kept in the local library
        assertEquals(1, DownloadHelper.listLocalWallpapers().size());

        // T8: a photo opened in the cropper is cropped to the screen and set
        File photo = new File(app.getCacheDir(), "photo.png");
        // The photo is written to the cache dir so that the cropper can open it through a file
        // Uri.
        OutputStream out = new java.io.FileOutputStream(photo);
        out.write(png(400, 300, Color.MAGENTA));
        out.close();
        Activity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                new Intent(app, WallpaperCropperActivity.class).setData(android.net.Uri.fromFile(photo))).setup().get();
        // Lets the cropper load and decode the photo before Set is pressed.
        idle();
        cropper.findViewById(R.id.wallpaperset).performClick();
        // The cyan wallpaper set earlier means the bitmap is already non-null, so this loop only
        // waits for cropping to finish and the colour to change to magenta.
        for (int i = 0; i < 50 && centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)) != Color.MAGENTA; i++) {
            idle();
        }
        assertEquals(Color.MAGENTA, centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // T4: an icon-pack app asks the launcher to apply it; confirming makes it the icon theme
        android.content.pm.PackageInfo pack = new android.content.pm.PackageInfo();
        // A bare package with just its names is enough for the package manager to report it as
        // installed.
        pack.packageName = "com.example.iconpack";
        pack.applicationInfo = new android.content.pm.ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(pack);
        // The apply activity reads the pack's package and label from these two extras and shows a
        // confirmation dialog.
        Robolectric.buildActivity(IconThemeApplyActivity.class, new Intent(app, IconThemeApplyActivity.class)
                .putExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_PKG", pack.packageName)
                .putExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_NAME", "Pack")).setup();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so that the positive button's work has stored the theme before the
        // checks.
        idle();
        assertEquals(pack.packageName, SettingsHelper.getThemePackage(app));
        assertEquals("Pack", SettingsHelper.getThemeName(app));
    }

    @Test
    public void editModeWallpaperTilesOpenTheGridSetAColourListLiveWallpapersAndRunTheTransparentOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        View desktop = launcher.getWindow().getDecorView();
        // Taps the view showing the terms_go string, which has to be on screen on a fresh start.
        click(findText(desktop, launcher.getString(R.string.terms_go)));
        // T9: menu, Edit, the Wallpapers tab; System wallpapers opens the store's Wallpapers tab
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        click(findText(desktop, launcher.getString(R.string.menu_tile_edit)));
        // The Wallpapers tab is found by its literal title, not by a string resource.
        click(findText(desktop, "Wallpapers"));
        click(findText(desktop, launcher.getString(R.string.wallpaper_sys_grid)));
        // The System wallpapers tile starts the store, asking for its Wallpapers tab through
        // EXTRA_TAB_STRING.
        assertEquals("WALLPAPER", Shadows.shadowOf(launcher).getNextStartedActivity().getStringExtra("EXTRA_TAB_STRING"));

        // the colour wallpaper: a swatch picked is stored and shown behind the desktop
        click(findText(desktop, launcher.getString(R.string.pref_desktop_kk_color_wallpaper_title)));
        // Swatches are found by their hex text; this one is 0xFFF44336.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "FFF44336"));
        // The stored colour equals the picked swatch.
        assertEquals(0xFFF44336, SettingsHelper.getKKColor(app));
        // screenPixel samples the window near its top left corner, where the colour wallpaper
        // shows through behind the desktop.
        assertEquals(0xFFF44336, screenPixel(launcher));

        // the wallpaper apps chooser offers the launcher's live wallpaper list, which lists its transparent wallpaper
        click(findText(desktop, launcher.getString(R.string.wallpaper_sys_list)));
        // The tile starts a chooser, and the pick intent it offers is wrapped in EXTRA_INTENT.
        Intent pick = Shadows.shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String own = null;
        // Among all activities that resolve the pick intent, keeps the launcher's own
        // WallpaperPickerActivity.
        for (ResolveInfo choice : app.getPackageManager().queryIntentActivities(pick, 0)) {
            if (WallpaperPickerActivity.class.getName().equals(choice.activityInfo.name)) {
                own = choice.activityInfo.name;
            }
        }
        assertNotNull(own);
        // Builds the launcher's picker with the pick intent's action and extras but its own class
        // name.
        Activity live = Robolectric.buildActivity(WallpaperPickerActivity.class, new Intent(pick).setClassName(app, own)).setup().get();
        GridView list = findType(live.getWindow().getDecorView(), GridView.class);
        // The live wallpaper list loads asynchronously, so the loop polls until the adapter has
        // items, for at most 50 rounds.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            idle();
        }
        // The launcher's list holds exactly one live wallpaper, and its row shows the transparent
        // wallpaper's title.
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(findText(list.getAdapter().getView(0, null, list), launcher.getString(R.string.wallpaper_transparent)));
        list.performItemClick(null, 0, 0);
        ComponentName transparent = new ComponentName(app, TransparentWpaperService.class);
        // Clicking it starts the system preview, naming the transparent service in
        // EXTRA_LIVE_WALLPAPER_COMPONENT.
        assertEquals(transparent, Shadows.shadowOf(live).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // T10: the Transparent tile opens the system preview of that wallpaper; the preview runs its engine, which
        // shows the back camera (Robolectric's camera) on the wallpaper's surface, and lets it go when hidden
        click(findText(desktop, launcher.getString(R.string.wallpaper_transparent)));
        Intent preview = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(transparent, preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The service is created directly, since the system preview that would bind it is not run
        // here.
        WallpaperService service = Robolectric.buildService(TransparentWpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder surface = engine.getSurfaceHolder();
        // The engine is driven in platform order: created, surface created, then shown. Visibility
        // is what opens the camera.
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        engine.onVisibilityChanged(true);
        // The camera the service opened is read from its field named camera, and its Robolectric
        // shadow is checked.
        ShadowCamera camera = Shadows.shadowOf((Camera) ReflectionHelpers.getField(service, "camera"));
        assertTrue(camera.isPreviewing());
        assertSame(surface, camera.getPreviewDisplay());
        // A 90 degree display orientation turns the back camera's landscape frames to portrait on
        // the wallpaper's surface.
        assertEquals(90, camera.getDisplayOrientation());
        engine.onVisibilityChanged(false);
        // Hiding the engine releases the camera, so another app can open it.
        assertTrue(camera.isReleased());

        // T11: another system wallpaper: the colour wallpaper is cleared and the desktop shows the system one
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The broadcast is what the launcher reacts to; setBitmap on the shadow alone need not
        // notify it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // The stored colour becomes 0x00FFFFFF, whose alpha is zero.
        assertEquals(0x00FFFFFF, SettingsHelper.getKKColor(app));
        // With the colour wallpaper cleared, the sampled window pixel has zero alpha, so the
        // system wallpaper behind the window shows through.
        assertEquals(0, Color.alpha(screenPixel(launcher)));
    }

    @Test
    public void anIconPackAppsDrawablesRedrawTheDesktopAndTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Final so that the anonymous Resources subclass below can use it.
        final int packGreen = Color.rgb(30, 160, 60);
        // an icon-pack app on the phone: found by the icon-pack query, with a drawable named after the dialer's package
        String pkg = "com.example.greenpack";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Pack";
        activity.nonLocalizedLabel = "Green Pack";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        PackageInfo pack = new PackageInfo();
        pack.packageName = pkg;
        pack.applicationInfo = activity.applicationInfo;
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.installPackage(pack);
        packages.addOrUpdateActivity(activity);
        // The activity answers the org.adw.launcher.THEMES action with the default category, which
        // is what the launcher's icon-pack query looks for.
        IntentFilter filter = new IntentFilter("org.adw.launcher.THEMES");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
        // Robolectric hands out these Resources for the pack's package. getIdentifier answers only
        // the dialer's drawable name, with a nonzero id, and returns 0 (not found) for every other
        // name; getDrawable returns a 48×48 green bitmap for any id.
        ShadowPackageManager.resources.put(pkg, new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                return "com_android_dialer".equals(name) && "drawable".equals(type) ? 0x7f010001 : 0;
            }

            @Override
            public Drawable getDrawable(int id, Resources.Theme theme) {
                Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(packGreen);
                return new BitmapDrawable(this, bitmap);
            }
        });
        Launcher launcher = startLauncher();
        // Opens the app drawer so that its Phone icon exists to compare before the pack is
        // applied.
        click(findText(launcher.getWindow().getDecorView(), "All apps"));
        // The drawer's Phone icon is not yet green, so the checks after Apply prove a change.
        assertTrue(centrePixel(icon(launcher.appsView, "Phone")) != packGreen);

        // the store's Installed tab lists the pack; Apply redraws the Phone icon on the desktop and in the drawer
        KKStoreTabHostActivity.start(launcher, false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        Activity themes = store.getLocalActivityManager().getCurrentActivity();
        // The Installed grid is found through the pack's label, taken from the activity's
        // nonLocalizedLabel.
        GridView installed = grid(themes, "Green Pack");
        installed.performItemClick(null, position(installed, "Green Pack"), 0);
        ListView menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Advancing the main clock by 200 ms runs delayed tasks that plain idle would leave
        // waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idle();
        assertEquals(pkg, SettingsHelper.getThemePackage(app));
        assertEquals(packGreen, centrePixel(icon(launcher.hotseat, "Phone")));
        // Both the hotseat and the drawer were redrawn from the pack's drawable.
        assertEquals(packGreen, centrePixel(icon(launcher.appsView, "Phone")));
    }

    @Test
    public void onlineTabShowsTheThemeListThatArrivesAfterItOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = startServer();
        served.put("/kklauncher/theme/theme_config.txt", ("{\"themes\":["
                + theme("launcher.oolauncher.theme.redleaf", "Red Leaf", base + "/redleaf.zip") + "]}").getBytes("UTF-8"));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_service_host", base.substring("http://".length())).commit();
        Launcher launcher = startLauncher();
        KKStoreTabHostActivity.start(launcher, false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        ThemeTabActivity themes = (ThemeTabActivity) store.getLocalActivityManager().getCurrentActivity();
        click(findText(themes.getWindow().getDecorView(), themes.getString(R.string.theme_online_tab_name)));
        idle();
        // The Online tab's grid is the GridView inside ThemeOnlineView.
        GridView online = findType(findType(themes.getWindow().getDecorView(),
                launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeOnlineView.class), GridView.class);
        // Before the service has run, the grid does not hold the theme.
        assertEquals(-1, position(online, "Red Leaf"));
        // the list arrives after the tab was opened
        Robolectric.buildIntentService(ThemeConfigService.class, startedService(ThemeConfigService.class)).create().handleIntent();
        // The Online tab, already open, picks up the list the service has just fetched, with no
        // reopening.
        idle();
        assertEquals(0, position(online, "Red Leaf"));
    }

    @Test
    public void colourThemeLayersOnItsScreenDrawTheDesktopIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        // Built with no intent; the config screen's list preferences are reached through
        // findPreference.
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        android.preference.ListPreference below = (android.preference.ListPreference) config.findPreference("pref_color_theme_below");
        below.setValue("square");
        ((android.preference.ListPreference) config.findPreference("pref_color_theme_upon")).setValue("ring");
        // The colour is put straight into preferences, as in the first test, before OK applies
        // everything.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_color_theme_color", Color.RED).commit();
        config.findViewById(R.id.button_ok).performClick();
        idle();
        Bitmap icon = icon(launcher.hotseat, "Phone");
        // a square plate fills the corner; the ring is white just inside the edge
        assertEquals(Color.RED, icon.getPixel(1, 1));
        // At the centre column, height/24 lies just inside the top edge (4 px for a 96 px icon),
        // where the white ring is drawn.
        assertEquals(Color.WHITE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 24));
    }

    @Test
    public void choosePhotoTileOpensTheWallpaperPickerTheSettingNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER");
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, open).setup().get();
        idle();
        Activity tab = store.getLocalActivityManager().getCurrentActivity();
        View local = findType(tab.getWindow().getDecorView(),
                launcher.oolauncher.androidolauncher.launcher.theme.store.WallpaperLocalView.class);
        GridView photos = (GridView) local.findViewById(R.id.photo_grid);
        // The first tile of the local wallpaper grid is the photo-choosing one.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent picker = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, picker.getAction());
        // With the default picker style, the intent goes straight to the launcher's own
        // WallpaperPickerActivity with ACTION_SET_WALLPAPER.
        assertEquals(WallpaperPickerActivity.class.getName(), picker.getComponent().getClassName());
        // picker style "system": the phone's chooser of wallpaper pickers
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_desktop_style_to_select_wallpaper", 1).commit();
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(tab).getNextStartedActivity().getAction());
    }

    private static Launcher startLauncher() throws InterruptedException {
        // setup runs the full activity lifecycle up to resumed.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The model loads on another thread, so the loop sleeps (at most 100 × 50 ms, 5 s) until
        // it reports loaded; idle then delivers the callbacks it posted to the main looper.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        idle();
        return launcher;
    }

    /** The colour the launcher's window shows at its top left corner, above the desktop's icons. */
    private static int screenPixel(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        // The bitmap is sized from the decor view, so this needs a laid-out window with nonzero
        // width and height.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Sampling at (1, 1) stays just inside the edge, clear of any border pixel.
        return screen.getPixel(1, 1);
    }

    /** The last start of this service; the service is not run by Robolectric. */
    private static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent started;
        // Drains the whole queue of recorded starts, so a later call sees only services started
        // after this one; of the starts drained here, the first whose component class matches is
        // kept.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (found == null && service.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        // Fails the test at once when the screen never started that service.
        assertNotNull(found);
        return found;
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so each decoded pixel equals the erased colour; the quality argument
        // has no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private String startServer() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context receives every path, and each one is answered from served.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = served.get(exchange.getRequestURI().getPath());
                // A length of -1 sends headers with no body, used for the 404 case.
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (body != null) {
                    out.write(body);
                }
                // Closing the body stream ends the exchange even when nothing was written.
                out.close();
            }
        });
        server.start();
        // The port is read back because it was picked by the system.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String theme(String pkg, String name, String zipUrl) {
        // Builds one theme entry of theme_config.txt with the same name in both languages, an
        // empty preview and a zip URL in apk_url; values are not escaped, so they must not contain
        // quotes.
        return "{\"package_name\":\"" + pkg + "\",\"theme_name_en\":\"" + name + "\",\"theme_name_cn\":\"" + name
                + "\",\"theme_preview\":\"\",\"new_hot_tag\":1,\"apk_url\":\"" + zipUrl + "\"}";
    }

    /** A theme archive: folder/wallpaper.jpg and one icon per phone app, all of one colour. */
    private static byte[] themeZip(String folder, int color) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The two icon names follow the scheme of package names with dots turned into underscores;
        // every entry, the .jpg one included, is PNG-encoded.
        String[] names = {"wallpaper.jpg", "com_android_dialer.png", "com_android_camera.png"};
        for (String name : names) {
            // Each entry sits under folder/, which is where the download ends up under THEME_DIR.
            zip.putNextEntry(new ZipEntry(folder + "/" + name));
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // compress writes straight into the zip stream, inside the entry that is currently
            // open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        // close writes the zip's central directory, so it must come before toByteArray.
        zip.close();
        return bytes.toByteArray();
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep, which lets background threads post their results, followed
        // by running every task the main looper already holds.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the view, or the nearest one around it that takes taps (a tab, a tile). */
    private static void click(View v) throws InterruptedException {
        // Walks up from the matched view, often a label inside a tile, to the first ancestor with
        // a click listener, stopping at the root, whose parent is not a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Advances the clock by one second so that delayed work after the tap, such as animations,
        // finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    private static int centrePixel(Bitmap bitmap) {
        // For an even size the centre rounds down, for example (24, 24) on a 48×48 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The icon of the app with this title under root (the desktop, the drawer). */
    private static Bitmap icon(View root, String title) {
        TextView view = (TextView) findText(root, title);
        // Index 1 of the compound drawables is the top one, where these icon views draw their icon
        // above the title.
        return ((FastBitmapDrawable) view.getCompoundDrawables()[1]).getBitmap();
    }

    /** The store's grid whose items include this name. */
    private static GridView grid(Activity activity, String name) {
        GridView grid = null;
        // Tries the window's grids in depth-first order, index 0 upward, until one of them holds
        // the name.
        for (int i = 0; grid == null; i++) {
            GridView candidate = findType(activity.getWindow().getDecorView(), GridView.class, i);
            if (position(candidate, name) >= 0) {
                grid = candidate;
            }
        }
        return grid;
    }

    private static int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Only ThemeItem entries count; any other item is skipped, and -1 means that no entry
            // has the name.
            if (item instanceof launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem
                    && name.equals(((launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem) item).name)) {
                return i;
            }
        }
        return -1;
    }

    /** The view showing this text (or described so), depth first. */
    private static View findText(View v, String text) {
        // TextViews are matched by their text and other views by their content description;
        // contentEquals compares characters, so styled text still matches.
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (shown != null && text.contentEquals(shown)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Pre-order search: a parent is tested before its children, and the first match in
            // child order wins.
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
        return findType(v, type, 0);
    }

    /** The index-th view of the type, depth first. */
    private static <T extends View> T findType(View v, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        collect(v, type, found);
        // Returns null when fewer than index + 1 views of the type exist.
        return index < found.size() ? found.get(index) : null;
    }

    private static <T extends View> void collect(View v, Class<T> type, java.util.List<T> out) {
        // Pre-order as well, so the indexes count views in the same order that findText visits
        // them.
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
