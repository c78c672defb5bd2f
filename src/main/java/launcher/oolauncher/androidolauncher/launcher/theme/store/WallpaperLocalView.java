/*
 * A tab page that shows locally stored wallpapers in a grid and pulls wallpapers out of installed
 * theme packages. restoreState registers installReceiver for "action_theme_install_update", starts
 * a LocalLoadRunnable on a new thread, and fills the grid from DownloadHelper's list of local
 * wallpapers. loadThemePackages collects theme packages found through several launcher theme
 * intents. importThemeWallpapers copies each package's wallpaper resource into the Cache folder,
 * imports it as landscape, and sends the broadcast the receiver listens for. reset must follow
 * restoreState to unregister that receiver, and handleResult passes picked images on to
 * WallpaperCropperActivity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.WallpaperPickerActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

public class WallpaperLocalView extends TabView {

    /**
     * The Theme packages.
     */
    List themePackages;
    /**
     * The Wallpapers.
     */
    List localWallpapers;
    /**
     * The Null color drawable.
     */
    ColorDrawable placeholderDrawable;
    /**
     * The M photo grid.
     */
    private GridView photoGrid;
    /**
     * The M grid adapter.
     */
    WallpaperGridAdapter gridAdapter;
    /**
     * The Activity.
     */
    Activity activity;

    /**
     * The Install receiver.
     */
    BroadcastReceiver installReceiver = new LocalRefreshReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);

    /**
     * @param context the context
     */
    public WallpaperLocalView(Context context) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        inflateLayout();
    }

    /**
     * @param context the context
     * @param attrs   the attrs
     */
    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        inflateLayout();
    }

    /**
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        inflateLayout();
    }


    /**
     * Adds one ThemeItem for each package not already in themePackages, matched by package name,
     * so a package found through several intents is listed once. themePackages must be non-null,
     * which loadThemePackages ensures before it calls this.
     */
    final void scanThemePackages(PackageManager manager, List packages) {
        for (int index = 0; index < packages.size(); ++index) {
            ResolveInfo info = (ResolveInfo) packages.get(index);

            String packageName = info.activityInfo.packageName;
            boolean found = false;

            Iterator iterator = this.themePackages.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ThemeItem element = (ThemeItem) iterator.next();
                if (TextUtils.equals(element.packageName, packageName)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.name = info.activityInfo.loadLabel(manager).toString();
                themeItem.packageName = info.activityInfo.packageName;
                // The path is built from the package's label, so two packages with the same label
                // share one file; copyThemeWallpaper refuses any path that resolves outside the
                // Cache folder.
                themeItem.wallpaperPath = DownloadHelper.rootPath + "Cache/" + themeItem.name + ".jpg";

                themePackages.add(themeItem);
            }
        }
    }

    /**
     * Looks up a string resource named theme_wallpaper in the theme package, uses its value as the
     * name of a drawable there, and copies that drawable's raw bytes to the item's wallpaperPath.
     * Returns false when either resource is missing, when the target is outside the Cache folder,
     * or when any step throws.
     */
    private boolean copyThemeWallpaper(ThemeItem storeItem) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Context storeContext = activity.createPackageContext(storeItem.packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources tempResources = storeContext.getResources();
            int id = tempResources.getIdentifier("theme_wallpaper", "string", storeItem.packageName);
            if (id > 0) {
                String p = tempResources.getString(id);
                int i = tempResources.getIdentifier(p, "drawable", storeItem.packageName);

                if (i > 0) {
                    File target = new File(storeItem.wallpaperPath);
                    // The check runs before the file is opened, so a refused path creates no file.
                    if (!isInCacheFolder(target)) {
                        return false;
                    }
                    inputStream = tempResources.openRawResource(i);
                    outputStream = new FileOutputStream(target);
                    bufferedOutputStream = new BufferedOutputStream(outputStream);


                    // The first loop copies one byte per read while at least 1024 bytes are
                    // reported available; the second drains the rest until read returns -1.
                    // Together they copy the whole stream.
                    for (; ; ) {
                        if (inputStream.available() < 1024) {
                            break;
                        }
                        bufferedOutputStream.write(inputStream.read());
                    }
                    for (; ; ) {
                        int value = inputStream.read();
                        if (value == -1) {
                            break;
                        }
                        bufferedOutputStream.write(value);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is closed before the underlying one so its pending bytes are
            // flushed into the file; this finally block runs before the true return completes.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return false;
    }

    /**
     * The base gets a trailing separator so a sibling such as Cache2 cannot pass the prefix test.
     * For a root of /x/, /x/Cache/../a.jpg resolves to /x/a.jpg and is refused. An IOException
     * from resolving is caught by the caller.
     */
    private static boolean isInCacheFolder(File file) throws IOException {
        String base = new File(DownloadHelper.rootPath + "Cache/").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void inflateLayout() {
        LayoutInflater.from(activity).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    /**
     * Rebuilds the list of installed theme packages from the known launcher theme intents.
     */
    final void loadThemePackages() {
        // An existing list is cleared in place, so any holder of the same reference sees the new
        // contents.
        if (this.themePackages != null) {
            this.themePackages.clear();
        } else {
            this.themePackages = new ArrayList();
        }
        try {
            PackageManager manager = this.activity.getPackageManager();
            scanThemePackages(manager, manager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            scanThemePackages(manager, manager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            scanThemePackages(manager,
                    manager.queryIntentActivities(new Intent("launcher.oolauncher.androidolauncher.launcher.themes"), 0));
            Intent iconPackIntent = new Intent("android.intent.action.MAIN");
            iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
            scanThemePackages(manager, manager.queryIntentActivities(iconPackIntent, 0));
            Intent themeIntent = new Intent("android.intent.action.MAIN");
            themeIntent.addCategory("com.anddoes.launcher.THEME");
            scanThemePackages(manager, manager.queryIntentActivities(themeIntent, 0));
        } catch (Exception | OutOfMemoryError e) {
            // the list keeps whatever was found before the failure
        }
    }

    /**
     * Copies the wallpaper of every theme package and imports it, announcing any change.
     */
    final void importThemeWallpapers() {
        boolean imported = false;
        // imported sits last in the OR, so the copy and import still run for every package after
        // an earlier success; the result is true if any import happened.
        for (ThemeItem themeItem : (List<ThemeItem>) this.themePackages) {
            imported = (copyThemeWallpaper(themeItem)
                    && WallpaperCropperActivity.importWallpaper(this.activity, Uri.fromFile(new File(themeItem.wallpaperPath)), true))
                    || imported;
        }
        if (imported) {
            // Sent at most once per call; installReceiver, registered in restoreState, listens for
            // this action.
            this.activity.sendBroadcast(new Intent("action_theme_install_update"));
        }
    }

    /**
     * Opens the wallpaper picker chosen in the settings.
     */
    final void openWallpaperPicker() {
        // Mode 0 opens this app's WallpaperPickerActivity explicitly, mode 1 shows the system
        // chooser for SET_WALLPAPER, and any other value does nothing.
        int mode = SettingsHelper.getWallpaperPickerMode(this.activity);
        if (mode == 0) {
            Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
            intent.setComponent(new ComponentName(this.activity.getPackageName(), WallpaperPickerActivity.class.getName()));
            this.activity.startActivity(intent);
        } else if (mode == 1) {
            Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.select_wallpaper)));
        }
    }

    @Override
    public final void handleResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 with RESULT_OK and an intent is handled here. An "order" extra of
        // "finish" closes the host activity; otherwise a data URI is sent to the cropper under the
        // same request code, so the cropper's result comes back here too. An OK result with a null
        // intent does not reach the base handler.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                if (intent.getStringExtra("order") != null && intent.getStringExtra("order").equals("finish")) {
                    activity.finish();
                } else if (intent.getData() != null) {
                    Intent cropIntent = new Intent(activity, WallpaperCropperActivity.class);
                    cropIntent.setData(intent.getData());
                    activity.startActivityForResult(cropIntent, 1);
                }

                super.handleResult(requestCode, resultCode, intent);
            }
        } else {
            super.handleResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Registered here and unregistered in reset, so each restoreState call needs one matching
        // reset.
        this.activity.registerReceiver(this.installReceiver, new IntentFilter("action_theme_install_update"));

        // The thread is started before the grid is set up, so its work runs off the UI thread
        // while the local wallpaper list below is read on the calling thread.
        new Thread(new LocalLoadRunnable(this)).start();

        this.localWallpapers = DownloadHelper.listLocalWallpapers();
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.photoGrid = (GridView) findViewById(R.id.photo_grid);
        this.gridAdapter = new WallpaperGridAdapter(this, (byte) 0);
        this.photoGrid.setAdapter(this.gridAdapter);
        this.photoGrid.setOnItemClickListener(this.itemClickListener);
        this.photoGrid.setOnItemLongClickListener(this.itemLongClickListener);
    }

    @Override
    protected final void reset() {
        super.reset();
        // Nulling the field makes a second reset skip unregisterReceiver, which would throw for a
        // receiver that is no longer registered.
        if (this.installReceiver != null) {
            this.activity.unregisterReceiver(this.installReceiver);
            this.installReceiver = null;
        }
    }
}
