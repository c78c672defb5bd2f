package launcher.oolauncher.androidolauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.FastBitmapDrawable;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * T1–T9: the theme store opened from the launcher, an online theme downloaded from the theme server (a
 * server on this machine, started here) and applied to the desktop, the premium lock, the colour theme; an
 * icon pack's request; online wallpapers, the wallpaper library and the cropper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class)
public class ThemeJobsTest {

    private static final int THEME_BLUE = Color.rgb(20, 60, 220);

    private HttpServer server;
    private final Map<String, byte[]> served = new HashMap<String, byte[]>();

    /**
     * The native graphics' buffer classes are looked up on first use; done here on the test's thread, so that a
     * picture decoded first on a loader thread does not look them up there (the JVM aborted when it did).
     */
    @Before
    public void initNativeBuffers() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadedThemeIsListedAppliedAndRedrawsTheDesktopAndTheColourThemeRecoloursIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = startServer();
        served.put("/kklauncher/theme/theme_config.txt", ("{\"themes\":["
                + theme("launcher.oolauncher.theme.bluesky", "Blue Sky", base + "/bluesky.zip") + ","
                + theme("launcher.oolauncher.theme.gold.premium", "Gold", base + "/gold.zip") + "]}").getBytes("UTF-8"));
        served.put("/bluesky.zip", themeZip("BlueSky", THEME_BLUE));
        // the theme server's address is a setting
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_service_host", base.substring("http://".length())).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        idle();

        // T1: the store opens with its Themes | Wallpapers tabs, on Themes; T9: the wallpaper grid opens it on Wallpapers
        KKStoreTabHostActivity.start(launcher, false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("THEME", store.getTabHost().getCurrentTabTag());
        ThemeTabActivity themes = (ThemeTabActivity) store.getLocalActivityManager().getCurrentActivity();
        launcher.showSystemGrid();
        assertEquals("WALLPAPER", Shadows.shadowOf(launcher).getNextStartedActivity().getStringExtra("EXTRA_TAB_STRING"));

        // T3: the store fetched the online list; the Online tab offers what is not downloaded yet
        Robolectric.buildIntentService(ThemeConfigService.class, startedService(ThemeConfigService.class)).create().handleIntent();
        click(findText(themes.getWindow().getDecorView(), themes.getString(R.string.theme_online_tab_name)));
        idle();
        GridView online = grid(themes, "Blue Sky");
        // a downloaded premium theme (its folder is there) is listed as installed
        assertTrue(new File(SettingsHelper.THEME_DIR, "Gold").mkdirs());
        online.performItemClick(null, position(online, "Blue Sky"), 0);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), themes.getString(R.string.download)));
        File folder = new File(SettingsHelper.THEME_DIR, "BlueSky");
        for (int i = 0; i < 100 && !new File(folder, "com_android_dialer.png").exists(); i++) {
            idle();
        }
        idle();
        assertTrue(new File(folder, "wallpaper.jpg").exists());

        // T2: the Installed tab lists it; Apply sets theme, its wallpaper, and the desktop's icons are redrawn
        GridView installed = grid(themes, themes.getString(R.string.android_color_theme));
        int blueSky = position(installed, "Blue Sky");
        assertTrue(blueSky > 0);
        installed.performItemClick(null, blueSky, 0);
        ListView menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertEquals("launcher.oolauncher.theme.bluesky", SettingsHelper.getThemePackage(app));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(THEME_BLUE, centrePixel(desktopIcon(launcher, "Phone")));

        // a premium theme stays locked while no advertised app is installed: a dialog, and the theme is kept
        int gold = position(installed, "Gold");
        installed.performItemClick(null, gold, 0);
        idle();
        menu = findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                themes.getString(R.string.premium_theme_title)));
        assertEquals("launcher.oolauncher.theme.bluesky", SettingsHelper.getThemePackage(app));

        // T5: the colour theme (item 0) in red; OK recolours the desktop's icons on red plates
        installed.performItemClick(null, 0, 0);
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class,
                Shadows.shadowOf(themes).getNextStartedActivity()).setup().get();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_color_theme_color", Color.RED).commit();
        config.findViewById(R.id.button_ok).performClick();
        idle();
        assertEquals("launcher.oolauncher.androidolauncher.launcher.colortheme", SettingsHelper.getThemePackage(app));
        Bitmap icon = desktopIcon(launcher, "Phone");
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, 1));
    }

    @Test
    public void onlineWallpaperIsSetAndKeptCropperSetsAPhotoAndAnIconPackAppliesItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = startServer();
        served.put("/kklauncher/wallpaper/wallpaper_list.txt", ("{\"wallpapers\":[{\"name\":\"sea\",\"url\":\"" + base
                + "/sea.png\",\"thumb\":\"" + base + "/sea_thumb.png\",\"description\":\"Sea\"}]}").getBytes("UTF-8"));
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
        Robolectric.buildIntentService(WpaperConfigService.class, startedService(WpaperConfigService.class)).create().handleIntent();
        idle();
        GridView online = (GridView) tab.findViewById(R.id.photo_grid);
        assertEquals(1, online.getAdapter().getCount());
        online.performItemClick(online.getAdapter().getView(0, null, online), 0, 0);
        Activity preview = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                Shadows.shadowOf(tab).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 50 && Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            preview.findViewById(R.id.wallpaperset).performClick();
            idle();
        }
        assertEquals(Color.CYAN, centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        // T7: the wallpaper set is kept in the local library
        assertEquals(1, DownloadHelper.listLocalWallpapers().size());

        // T8: a photo opened in the cropper is cropped to the screen and set
        File photo = new File(app.getCacheDir(), "photo.png");
        OutputStream out = new java.io.FileOutputStream(photo);
        out.write(png(400, 300, Color.MAGENTA));
        out.close();
        Activity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                new Intent(app, WallpaperCropperActivity.class).setData(android.net.Uri.fromFile(photo))).setup().get();
        idle();
        cropper.findViewById(R.id.wallpaperset).performClick();
        for (int i = 0; i < 50 && centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)) != Color.MAGENTA; i++) {
            idle();
        }
        assertEquals(Color.MAGENTA, centrePixel(Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // T4: an icon-pack app asks the launcher to apply it; confirming makes it the icon theme
        android.content.pm.PackageInfo pack = new android.content.pm.PackageInfo();
        pack.packageName = "com.example.iconpack";
        pack.applicationInfo = new android.content.pm.ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(pack);
        Robolectric.buildActivity(IconThemeApplyActivity.class, new Intent(app, IconThemeApplyActivity.class)
                .putExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_PKG", pack.packageName)
                .putExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_NAME", "Pack")).setup();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(pack.packageName, SettingsHelper.getThemePackage(app));
        assertEquals("Pack", SettingsHelper.getThemeName(app));
    }

    /** The last start of this service; the service is not run by Robolectric. */
    private static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (found == null && service.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private String startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = served.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String theme(String pkg, String name, String zipUrl) {
        return "{\"package_name\":\"" + pkg + "\",\"theme_name_en\":\"" + name + "\",\"theme_name_cn\":\"" + name
                + "\",\"theme_preview\":\"\",\"new_hot_tag\":1,\"apk_url\":\"" + zipUrl + "\"}";
    }

    /** A theme archive: folder/wallpaper.jpg and one icon per phone app, all of one colour. */
    private static byte[] themeZip(String folder, int color) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        String[] names = {"wallpaper.jpg", "com_android_dialer.png", "com_android_camera.png"};
        for (String name : names) {
            zip.putNextEntry(new ZipEntry(folder + "/" + name));
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(View tab) {
        ((View) tab.getParent()).performClick();
        tab.performClick();
    }

    private static int centrePixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap desktopIcon(Launcher launcher, String title) {
        TextView view = (TextView) findText(launcher.getWindow().getDecorView(), title);
        return ((FastBitmapDrawable) view.getCompoundDrawables()[1]).getBitmap();
    }

    /** The store's grid whose items include this name. */
    private static GridView grid(Activity activity, String name) {
        GridView grid = null;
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
            if (item instanceof launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem
                    && name.equals(((launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem) item).name)) {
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
        return findType(v, type, 0);
    }

    /** The index-th view of the type, depth first. */
    private static <T extends View> T findType(View v, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        collect(v, type, found);
        return index < found.size() ? found.get(index) : null;
    }

    private static <T extends View> void collect(View v, Class<T> type, java.util.List<T> out) {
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
