package launcher.oolauncher.androidolauncher.device;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Device stand-in (not project code): the ordinary apps of a phone, installed into Robolectric's package
 * manager so that the launcher has apps to show and launch. Each has a launcher activity, a label, an icon
 * (a plain solid circle in its own colour) and the intent filters of its role (dial, SMS, web, camera,
 * gallery, alarms, calculator, settings, store), so that intent-based items resolve to it.
 */
public final class DeviceApps {

    /** package, activity, label, icon colour, role action, role category, role data scheme, role mime type. */
    private static final String[][] APPS = {
        {"com.android.dialer", "DialtactsActivity", "Phone", "#FF43A047", Intent.ACTION_DIAL, null, "tel", null},
        {"com.android.messaging", "ConversationListActivity", "Messages", "#FF1E88E5", Intent.ACTION_SENDTO, null, "sms", null},
        {"com.android.browser", "BrowserActivity", "Browser", "#FFFB8C00", Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE, "http", null},
        {"com.android.camera", "CameraActivity", "Camera", "#FF546E7A", "android.media.action.STILL_IMAGE_CAMERA", null, null, null},
        {"com.android.gallery3d", "GalleryActivity", "Gallery", "#FFD81B60", Intent.ACTION_VIEW, null, null, "image/*"},
        {"com.android.deskclock", "DeskClock", "Clock", "#FF3949AB", "android.intent.action.SHOW_ALARMS", null, null, null},
        {"com.android.calculator2", "Calculator", "Calculator", "#FF00897B", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR, null, null},
        {"com.android.settings", "Settings", "Settings", "#FF757575", "android.settings.SETTINGS", null, null, null},
        {"com.android.vending", "AssetBrowserActivity", "Play Store", "#FF00ACC1", Intent.ACTION_VIEW, null, "market", null},
        {"com.android.contacts", "PeopleActivity", "Contacts", "#FF8E24AA", Intent.ACTION_VIEW, null, null, "vnd.android.cursor.dir/contact"},
        {"com.android.email", "Welcome", "Email", "#FFE53935", Intent.ACTION_SENDTO, null, "mailto", null},
        {"com.android.calendar", "AllInOneActivity", "Calendar", "#FF7CB342", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR, null, null},
        {"com.android.music", "MusicBrowserActivity", "Music", "#FFF4511E", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC, null, null},
    };

    /** The action by which launchers find icon packs. */
    private static final String ICON_PACK_QUERY = "org.adw.launcher.THEMES";
    /** The launcher's screen that applies an icon pack, which the icon pack's activity starts when it is opened. */
    private static final String APPLY_ICON_PACK = "launcher.oolauncher.androidolauncher.launcher.theme.IconThemeApplyActivity";

    /**
     * Apps the phone does not have at boot, which the user can install while the launcher runs
     * ({@link DevicePhone#install}): the same fields, with a role only for the other home app (HOME), which brings its
     * favorites provider ({@link DeviceHomeFavorites}), and for the icon pack (its themes query); no icon colour: the
     * app icon of its apk. An app whose package
     * ends in a folder's name under stubs/device/apps carries that folder's resources and assets, which aapt built into
     * target/device-apps/&lt;name&gt;.apk: the icon pack its icons (drawables named after the apps' packages, dots as
     * underscores), its app icon and its wallpaper (the string theme_wallpaper names it); the font pack its assets/fonts.
     */
    public static final String[][] EXTRA_APPS = {
        {"com.example.notes", "NotesActivity", "Notes", "#FFFDD835", null, null, null, null},
        {"com.example.weather", "WeatherActivity", "Weather", "#FF29B6F6", null, null, null, null},
        {DeviceHomeFavorites.PACKAGE, "Launcher", "Home", "#FF5C6BC0", Intent.ACTION_MAIN, Intent.CATEGORY_HOME, null, null},
        {"com.example.iconpack", "IconPackActivity", "Squares icon pack", null, ICON_PACK_QUERY, null, null, null},
        {"com.example.fonts", "FontsActivity", "Handwriting fonts", "#FF6D4C41", null, null, null, null},
    };

    private DeviceApps() {
    }

    /** Installs every app of the list into the package manager of {@code context}. */
    public static void install(Context context) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        long installed = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        for (int i = 0; i < APPS.length; i++) {
            installApp(context, pm, APPS[i], i, ApplicationInfo.FLAG_SYSTEM, installed + i * 3600L * 1000);
        }
        // the Settings app also makes shortcuts to its pages (ACTION_CREATE_SHORTCUT), answered by DevicePicker
        ActivityInfo shortcut = new ActivityInfo();
        shortcut.name = DevicePicker.SETTINGS_SHORTCUT.getClassName();
        shortcut.packageName = DevicePicker.SETTINGS_SHORTCUT.getPackageName();
        shortcut.applicationInfo = pm.getInternalMutablePackageInfo(shortcut.packageName).applicationInfo;
        shortcut.nonLocalizedLabel = "Settings shortcut";
        shortcut.exported = true;
        shortcut.enabled = true;
        pm.addOrUpdateActivity(shortcut);
        IntentFilter create = new IntentFilter(Intent.ACTION_CREATE_SHORTCUT);
        create.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(DevicePicker.SETTINGS_SHORTCUT, create);
        // and shows an app's details page (package:<name>)
        IntentFilter details = new IntentFilter(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        pm.addIntentFilterForActivity(new ComponentName("com.android.settings", "com.android.settings.Settings"), details);
        // the Gallery also sets one of its photos as the wallpaper (SET_WALLPAPER), answered by DevicePicker
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(DevicePicker.GALLERY, setWallpaper);
        installWidgetApp(context, pm, "launcher.oolauncher.androidolauncher.superwidget", "Super Widget",
                "receiver.AppWidget_4X1", "Super widget 4x1", 250);
        installWidgetApp(context, pm, "launcher.oolauncher.androidolauncher.widget", "DashClock",
                "DashClockWidgetProvider", "DashClock", 40);
    }

    /**
     * One of {@link #EXTRA_APPS} (by its package), installed now as the user would from the store: a user app,
     * installed at this moment.
     */
    public static void installExtra(Context context, String pkg) {
        for (int i = 0; i < EXTRA_APPS.length; i++) {
            if (EXTRA_APPS[i][0].equals(pkg)) {
                installApp(context, Shadows.shadowOf(context.getPackageManager()), EXTRA_APPS[i], APPS.length + i, 0,
                        System.currentTimeMillis());
                return;
            }
        }
        throw new IllegalArgumentException("no extra app " + pkg);
    }

    /** Installs one app of the lists: its package, launcher activity, role filter and icon. */
    private static void installApp(Context context, ShadowPackageManager pm, String[] app, int i, int flags,
            long installTime) {
        ComponentName cn = new ComponentName(app[0], app[0] + "." + app[1]);
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = app[0];
        ai.nonLocalizedLabel = app[2];
        ai.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        ai.enabled = true;
        // an icon resource id of the app's own package, resolved below to its drawable
        ai.icon = 0x7f020000 + i;
        java.io.File apk = new java.io.File("target/device-apps/" + app[0].substring(app[0].lastIndexOf('.') + 1) + ".apk");
        Resources res = null;
        if (apk.exists()) {
            // the app's own resources, read from its apk as the phone reads an installed app's
            ai.sourceDir = apk.getAbsolutePath();
            ai.publicSourceDir = ai.sourceDir;
        }
        ActivityInfo act = new ActivityInfo();
        act.name = cn.getClassName();
        act.packageName = app[0];
        act.applicationInfo = ai;
        act.nonLocalizedLabel = app[2];
        act.exported = true;
        act.enabled = true;
        act.icon = ai.icon;
        PackageInfo pi = new PackageInfo();
        pi.packageName = app[0];
        pi.applicationInfo = ai;
        pi.firstInstallTime = installTime;
        pi.lastUpdateTime = pi.firstInstallTime;
        pi.versionName = "1.0";
        pm.installPackage(pi);
        if (apk.exists()) {
            try {
                res = context.createPackageContext(app[0], 0).getResources();
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // what getResourcesForApplication answers for the package
            ShadowPackageManager.resources.put(app[0], res);
            if (app[3] == null) {
                // the app icon of its apk
                act.icon = res.getIdentifier("icon", "drawable", app[0]);
                pm.getInternalMutablePackageInfo(app[0]).applicationInfo.icon = act.icon;
            }
        }
        pm.addOrUpdateActivity(act);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(cn, main);
        if (app[4] != null) {
            pm.addIntentFilterForActivity(cn, roleFilter(app));
        }
        Drawable icon = app[3] == null ? res.getDrawable(act.icon) : icon(context, Color.parseColor(app[3]));
        pm.addDrawableResolution(app[0], act.icon, icon);
        pm.addActivityIcon(cn, icon);
        pm.setApplicationIcon(app[0], icon);
    }

    /**
     * The launcher's screen that the app's activity {@code opened} starts when the user opens it, or null: the icon pack
     * asks the launcher to apply it (the extras EXTRA_PKG and EXTRA_NAME), as icon packs do.
     */
    static Intent startedOnOpen(Context context, ComponentName opened) {
        for (String[] app : EXTRA_APPS) {
            if (app[0].equals(opened.getPackageName()) && ICON_PACK_QUERY.equals(app[4])) {
                String theme = APPLY_ICON_PACK.substring(0, APPLY_ICON_PACK.lastIndexOf('.') + 1);
                return new Intent().setClassName(context.getPackageName(), APPLY_ICON_PACK)
                        .putExtra(theme + "EXTRA_PKG", app[0]).putExtra(theme + "EXTRA_NAME", app[2]);
            }
        }
        return null;
    }

    /**
     * One of the launcher's companion widget apps, preinstalled (the super widget: one 4x1 provider
     * receiver.AppWidget_4X1; the dashclock widget: one 1x1 provider), whose widgets the user has allowed
     * the launcher to bind.
     */
    private static void installWidgetApp(Context context, ShadowPackageManager pm, String pkg, String appLabel,
            String receiver, String label, int minWidthDp) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = appLabel;
        pi.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        pi.versionName = "1.0";
        pm.installPackage(pi);
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
        widget.provider = new ComponentName(pkg, pkg + "." + receiver);
        widget.label = label;
        widget.minWidth = (int) (minWidthDp * context.getResources().getDisplayMetrics().density);
        widget.minHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        // the receiver: AppWidgetProviderInfo.loadLabel reads its label (edit mode's Widgets tab)
        widget.providerInfo = new android.content.pm.ActivityInfo();
        widget.providerInfo.packageName = pkg;
        widget.providerInfo.name = widget.provider.getClassName();
        widget.providerInfo.nonLocalizedLabel = widget.label;
        widget.providerInfo.applicationInfo = pi.applicationInfo;
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        widgets.addInstalledProvider(widget);
        widgets.setAllowedToBindAppWidgets(true);
    }

    private static IntentFilter roleFilter(String[] app) {
        IntentFilter f = new IntentFilter(app[4]);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (app[5] != null) {
            f.addCategory(app[5]);
        }
        if (app[6] != null) {
            f.addDataScheme(app[6]);
        }
        if (app[7] != null) {
            try {
                f.addDataType(app[7]);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return f;
    }

    /** A 48 dp solid circle of the given colour. */
    private static BitmapDrawable icon(Context context, int color) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        new Canvas(b).drawCircle(size / 2f, size / 2f, size / 2f, p);
        return new BitmapDrawable(context.getResources(), b);
    }
}
