package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.batmobi.BatNativeAd;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.compat.ActivityInfoCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.LauncherAppsCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * The launcher's data: the favorites (desktop, dock, folder and drawer-folder items) read from
 * LauncherProvider into the static sBg* collections, the list of installed apps, and the widget
 * providers. It writes every item change back to the provider, hears of package changes, and
 * loads and binds everything to the Launcher (the LauncherCallbacks) through a LoaderTask.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "LauncherModel";

    /** Guards every sBg* collection. */
    static final Object sBgLock = new Object();
    /** Every item by id: desktop and dock items, folders, folder contents and widgets. */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    /** Shortcuts and folders that stand directly on the desktop (-100) or the dock (-101). */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /** Widgets on the desktop. */
    static final ArrayList<WidgetInfo> sBgAppWidgets = new ArrayList<WidgetInfo>();
    /** Every folder by id, on the desktop, the dock or in the drawer. */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** The same folders as sBgFolders, by id; read by the drawer and the action receiver. */
    public static final Map<Long, FolderInfo> folders = sBgFolders;
    /** Every folder, in load order. */
    static final ArrayList<FolderInfo> sBgFolderInfos = new ArrayList<FolderInfo>();
    /** The folders of the drawer (container -200). */
    public static final ArrayList<FolderInfo> drawerFolders = new ArrayList<FolderInfo>();
    /** Every item, as sBgItemsIdMap holds them, in load order. */
    public static final ArrayList<ItemInfo> allItems = new ArrayList<ItemInfo>();
    /** Desktop screen ids in page order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();
    /** Installed widget providers by package name. */
    public static final HashMap<String, List<AppWidgetProviderInfo>> widgetProviders = new HashMap<String, List<AppWidgetProviderInfo>>();
    /** Set when the all-apps list could not be bound (no Launcher to bind to). */
    public static boolean allAppsFailed;
    /** Native ads loaded for packages, shown on ad icons. */
    private static final HashMap<String, Object> nativeAds = new HashMap<String, Object>();

    private static Comparator appComparator;
    private static Comparator itemComparator;

    final LauncherApp app;
    /** The app icon cache. */
    final IconProvider iconCache;
    /** The same cache, refreshed per package when a package changes. */
    final IconProvider packageCache;
    /** The installed apps of the drawer. */
    public final AppListUpdater allAppsList;
    /** The same list, read for what a package change added, updated and removed. */
    final AppListUpdater changes;
    /** Runs callbacks on the main thread after a package change. */
    final Handler worker = new Handler(Looper.getMainLooper());
    /** The Launcher that shows the data; weak so a finished activity can go. */
    WeakReference<LauncherCallbacks> callbacks;

    private LoaderTask loaderTask;
    private boolean workspaceLoaded;
    private boolean allAppsLoaded;
    private boolean loaderIdle;

    LauncherModel(LauncherApp app, IconProvider iconProvider) {
        this.app = app;
        iconCache = iconProvider;
        packageCache = iconProvider;
        allAppsList = new AppListUpdater(iconProvider, null);
        changes = allAppsList;
    }

    /** Sets the Launcher that the loader and the package changes bind to. */
    public void initialize(LauncherCallbacks cb) {
        synchronized (this) {
            callbacks = new WeakReference<LauncherCallbacks>(cb);
        }
    }

    /**
     * Loads (unless already loaded) and binds the favorites and the apps to the current callbacks
     * on the loader thread. A load still running is stopped first.
     */
    public void startLoader(Context context) {
        synchronized (this) {
            if (callbacks == null || callbacks.get() == null) {
                return;
            }
            stopLoader();
            loaderTask = new LoaderTask(context.getApplicationContext(), this);
            LauncherApplication.postOnLoader(loaderTask);
        }
    }

    /** Stops a running load; what it has not bound yet is not bound. */
    public void stopLoader() {
        synchronized (this) {
            if (loaderTask != null) {
                loaderTask.stopLocked();
                loaderTask = null;
            }
        }
    }

    public boolean isLoaded() {
        synchronized (this) {
            return workspaceLoaded && allAppsLoaded;
        }
    }

    /** Makes the next startLoader read the database again. */
    public void forceReload() {
        synchronized (this) {
            workspaceLoaded = false;
            allAppsLoaded = false;
        }
    }

    /**
     * Reads favorites and installed apps if not done yet (the process start does this before the
     * Launcher exists, so its first bind is quick). Runs on the loader thread.
     */
    void loadIfNeeded(Context context) {
        boolean loadWorkspace;
        boolean loadApps;
        synchronized (this) {
            loadWorkspace = !workspaceLoaded;
            loadApps = !allAppsLoaded;
        }
        if (loadWorkspace) {
            LauncherProvider provider = LauncherApp.getLauncherProvider();
            if (provider != null) {
                boolean reloadLayout = provider.consumeUpgradeFlag();
                provider.loadDefaultWorkspace(0, iconCache);
                if (reloadLayout) {
                    provider.clearUpgradeFlags();
                }
            }
            loadWorkspace(context);
            synchronized (this) {
                workspaceLoaded = true;
            }
        }
        if (loadApps) {
            loadAllApps(context);
            synchronized (this) {
                allAppsLoaded = true;
            }
        }
    }

    /** Reads every favorites row and every desktop page into the sBg* collections. */
    private void loadWorkspace(Context context) {
        ArrayList<ItemInfo> items = readItems(context);
        TreeMap<Integer, Long> screens = loadWorkspaceScreens(context);
        synchronized (sBgLock) {
            sBgItemsIdMap.clear();
            sBgWorkspaceItems.clear();
            sBgAppWidgets.clear();
            sBgFolders.clear();
            sBgFolderInfos.clear();
            drawerFolders.clear();
            allItems.clear();
            sBgWorkspaceScreens.clear();
            sBgWorkspaceScreens.addAll(screens.values());
            for (ItemInfo item : items) {
                addToMemoryLocked(item);
            }
            // Items of a folder that no longer exists are dropped.
            ArrayList<ItemInfo> orphans = new ArrayList<ItemInfo>();
            for (ItemInfo item : items) {
                if (item.container >= 0 && !sBgFolders.containsKey(item.container)) {
                    orphans.add(item);
                }
            }
            for (ItemInfo item : orphans) {
                deleteItemFromDatabase(context, item);
            }
        }
        loadWidgetProviders(context);
    }

    /** Lists the installed apps into allAppsList. */
    private void loadAllApps(Context context) {
        synchronized (allAppsList) {
            allAppsList.apps.clear();
            allAppsList.newApps.clear();
            allAppsList.updatedApps.clear();
            allAppsList.removedApps.clear();
            ProfileUser user = ProfileUser.myUser();
            List<ActivityInfoCompat> list = LauncherAppsCompat.getInstance(context).getActivityList(null, user);
            for (int i = 0; i < list.size(); i++) {
                allAppsList.addApp(new AppInfo(context, list.get(i), user, iconCache));
            }
            // The first list holds nothing new.
            allAppsList.newApps.clear();
            Collections.sort(allAppsList.apps, getAppComparator());
        }
        allAppsFailed = false;
    }

    private static void loadWidgetProviders(Context context) {
        List<AppWidgetProviderInfo> providers;
        try {
            providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        } catch (RuntimeException e) {
            providers = new ArrayList<AppWidgetProviderInfo>();
        }
        synchronized (widgetProviders) {
            widgetProviders.clear();
            for (AppWidgetProviderInfo info : providers) {
                String pkg = info.provider.getPackageName();
                List<AppWidgetProviderInfo> list = widgetProviders.get(pkg);
                if (list == null) {
                    list = new ArrayList<AppWidgetProviderInfo>();
                    widgetProviders.put(pkg, list);
                }
                list.add(info);
            }
        }
    }

    /**
     * Puts an item in the in-memory collections; sBgLock must be held. A folder's contents are
     * kept by the folder itself (FolderInfo.add), not here.
     */
    private static void addToMemoryLocked(ItemInfo item) {
        sBgItemsIdMap.put(item.id, item);
        if (!allItems.contains(item)) {
            allItems.add(item);
        }
        if (item instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) item;
            sBgFolders.put(item.id, folder);
            if (!sBgFolderInfos.contains(folder)) {
                sBgFolderInfos.add(folder);
            }
            if (item.container == -200L && !drawerFolders.contains(folder)) {
                drawerFolders.add(folder);
            }
        }
        if (item instanceof WidgetInfo) {
            if (!sBgAppWidgets.contains(item)) {
                sBgAppWidgets.add((WidgetInfo) item);
            }
        } else if (item.container == -100L || item.container == -101L) {
            if (!sBgWorkspaceItems.contains(item)) {
                sBgWorkspaceItems.add(item);
            }
        }
    }

    /** Takes an item out of the in-memory collections; sBgLock must be held. */
    private static void removeFromMemoryLocked(ItemInfo item) {
        sBgItemsIdMap.remove(item.id);
        allItems.remove(item);
        sBgWorkspaceItems.remove(item);
        sBgAppWidgets.remove(item);
        if (item instanceof FolderInfo) {
            sBgFolders.remove(item.id);
            sBgFolderInfos.remove(item);
            drawerFolders.remove(item);
        }
    }

    /** Reads every favorites row as an item, folders with their contents. */
    private static ArrayList<ItemInfo> readItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<Long> invalid = new ArrayList<Long>();
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(FavoritesContract.FAVORITES_NO_NOTIFY_URI, null, null, null, null);
        if (c == null) {
            return items;
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        try {
            int idIndex = c.getColumnIndexOrThrow(FavoritesContract._ID);
            int titleIndex = c.getColumnIndexOrThrow(FavoritesContract.TITLE);
            int intentIndex = c.getColumnIndexOrThrow(FavoritesContract.INTENT);
            int containerIndex = c.getColumnIndexOrThrow(FavoritesContract.CONTAINER);
            int screenIndex = c.getColumnIndexOrThrow(FavoritesContract.SCREEN);
            int cellXIndex = c.getColumnIndexOrThrow(FavoritesContract.CELLX);
            int cellYIndex = c.getColumnIndexOrThrow(FavoritesContract.CELLY);
            int spanXIndex = c.getColumnIndexOrThrow(FavoritesContract.SPANX);
            int spanYIndex = c.getColumnIndexOrThrow(FavoritesContract.SPANY);
            int itemTypeIndex = c.getColumnIndexOrThrow(FavoritesContract.ITEM_TYPE);
            int appWidgetIdIndex = c.getColumnIndexOrThrow(FavoritesContract.APPWIDGET_ID);
            int widgetIdIndex = c.getColumnIndexOrThrow(FavoritesContract.WIDGET_ID);
            int styleIdIndex = c.getColumnIndexOrThrow(FavoritesContract.STYLE_ID);
            int rankIndex = c.getColumnIndexOrThrow(FavoritesContract.RANK);
            int iconTypeIndex = c.getColumnIndexOrThrow(FavoritesContract.ICON_TYPE);
            int iconIndex = c.getColumnIndexOrThrow(FavoritesContract.ICON);
            while (c.moveToNext()) {
                int itemType = c.getInt(itemTypeIndex);
                long id = c.getLong(idIndex);
                ItemInfo item;
                if (itemType == 0 || itemType == 1) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(intentIndex), 0);
                    } catch (URISyntaxException e) {
                        invalid.add(id);
                        continue;
                    } catch (NullPointerException e) {
                        invalid.add(id);
                        continue;
                    }
                    shortcut.componentName = shortcut.intent.getComponent();
                    if (itemType == 0 && shortcut.componentName != null && !isInstalled(context, shortcut.intent)) {
                        // The app is gone: its icon is dropped.
                        invalid.add(id);
                        continue;
                    }
                    if (c.getInt(iconTypeIndex) == 1 && !c.isNull(iconIndex)) {
                        byte[] data = c.getBlob(iconIndex);
                        Bitmap icon = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (icon != null) {
                            shortcut.setIconBitmap(icon);
                        }
                    }
                    item = shortcut;
                } else if (itemType == 2 || itemType == -4) {
                    FolderInfo folder = new FolderInfo();
                    if (c.getInt(iconTypeIndex) == 1 && !c.isNull(iconIndex)) {
                        byte[] data = c.getBlob(iconIndex);
                        folder.customIcon = BitmapFactory.decodeByteArray(data, 0, data.length);
                        folder.hasCustomIcon = folder.customIcon != null;
                    }
                    item = folder;
                } else if (itemType == 4 || itemType == 5) {
                    WidgetInfo widget = new WidgetInfo(c.getInt(widgetIdIndex), itemType);
                    widget.appWidgetId = c.getInt(appWidgetIdIndex);
                    widget.styleId = c.getInt(styleIdIndex);
                    if (itemType == 4 && widgets.getAppWidgetInfo(widget.appWidgetId) == null) {
                        // The widget's provider is gone.
                        invalid.add(id);
                        continue;
                    }
                    item = widget;
                } else {
                    invalid.add(id);
                    continue;
                }
                item.id = id;
                item.itemType = itemType;
                item.title = c.getString(titleIndex);
                item.container = c.getLong(containerIndex);
                item.screenId = c.getLong(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);
                item.rank = c.getInt(rankIndex);
                items.add(item);
            }
        } finally {
            c.close();
        }
        for (Long id : invalid) {
            resolver.delete(FavoritesContract.getFavoriteUri(id), null, null);
        }
        // Folder contents go into their folders (folders read later included).
        HashMap<Long, FolderInfo> byId = new HashMap<Long, FolderInfo>();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                byId.put(item.id, (FolderInfo) item);
            }
        }
        for (ItemInfo item : items) {
            if (item.container >= 0 && item instanceof ShortcutInfo) {
                FolderInfo folder = byId.get(item.container);
                if (folder != null) {
                    folder.contents.add((ShortcutInfo) item);
                }
            }
        }
        return items;
    }

    private static boolean isInstalled(Context context, Intent intent) {
        try {
            context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The desktop pages by rank: rank to screen id. */
    static TreeMap loadWorkspaceScreens(Context context) {
        TreeMap<Integer, Long> screens = new TreeMap<Integer, Long>();
        Cursor c = context.getContentResolver().query(WorkspaceScreensContract.WORKSPACE_SCREENS_URI, null, null, null, null);
        if (c == null) {
            return screens;
        }
        try {
            int idIndex = c.getColumnIndexOrThrow(WorkspaceScreensContract._ID);
            int rankIndex = c.getColumnIndexOrThrow(WorkspaceScreensContract.SCREEN_RANK);
            while (c.moveToNext()) {
                screens.put(c.getInt(rankIndex), c.getLong(idIndex));
            }
        } finally {
            c.close();
        }
        return screens;
    }

    /** The folders with their contents, read anew from the database. */
    static ArrayList loadItems(Context context) {
        ArrayList<FolderInfo> result = new ArrayList<FolderInfo>();
        for (ItemInfo item : readItems(context)) {
            if (item instanceof FolderInfo) {
                result.add((FolderInfo) item);
            }
        }
        return result;
    }

    /** Saves the order of the desktop pages. */
    void updateWorkspaceScreenOrder(Context context, ArrayList screens) {
        ArrayList screensCopy = new ArrayList(screens);
        LauncherApplication.postOnLoader(new SaveFavoritesTask(this, context.getContentResolver(),
                WorkspaceScreensContract.WORKSPACE_SCREENS_URI, screensCopy));
    }

    // ---------------------------------------------------------------------------------------
    // Writing items

    /** Stores a new item at the given place; the item gets its id at once. */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ItemInfo known;
        synchronized (sBgLock) {
            known = sBgItemsIdMap.get(item.id);
        }
        if (item.id == ItemInfo.NO_ID || (known != null && known != item)) {
            item.id = LauncherApp.getLauncherProvider().getMaxId();
        }
        final ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put("_id", item.id);
        synchronized (sBgLock) {
            addToMemoryLocked(item);
        }
        final ContentResolver resolver = context.getContentResolver();
        LauncherApplication.postOnLoader(new InsertItemTask(resolver, values));
        // an app put on the desktop or the dock shows its known unread count
        LauncherApplication.postOnLoader(new UnreadBroadcastTask(item, container, context));
    }

    /** Moves an item to another place and saves it; an item not stored yet (one just put in a folder) is added. */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
            return;
        }
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put(FavoritesContract.CONTAINER, container);
        values.put(FavoritesContract.SCREEN, screenId);
        values.put(FavoritesContract.CELLX, cellX);
        values.put(FavoritesContract.CELLY, cellY);
        updateItem(context, values, item);
    }

    /** Moves an item that is stored, or stores a new one. */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /** Saves the cells and order of several items of one container (a folder) in one batch. */
    public static void moveItemsInDatabase(Context context, ArrayList items, long container) {
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            item.container = container;
            item.rank = i;
            ContentValues values = new ContentValues();
            values.put(FavoritesContract.CONTAINER, container);
            values.put(FavoritesContract.CELLX, item.cellX);
            values.put(FavoritesContract.CELLY, item.cellY);
            values.put(FavoritesContract.RANK, i);
            values.put(FavoritesContract.SCREEN, item.screenId);
            valuesList.add(values);
        }
        LauncherApplication.postOnLoader(new BatchUpdateTask(new ArrayList(items), valuesList,
                new Throwable().getStackTrace(), context.getContentResolver()));
    }

    /** Saves every field of an item. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        updateItem(context, values, item);
    }

    /** Saves a shortcut whose title or icon changed. */
    static void saveItem(Context context, ShortcutInfo item) {
        updateItemInDatabase(context, item);
    }

    private static void updateItem(Context context, ContentValues values, ItemInfo item) {
        Uri uri = FavoritesContract.getFavoriteUri(item.id);
        LauncherApplication.postOnLoader(new UpdateItemTask(item.id, values, context.getContentResolver(), uri, item,
                new Throwable().getStackTrace()));
    }

    /** Deletes an item's row and forgets it. */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        synchronized (sBgLock) {
            removeFromMemoryLocked(item);
            if (item.container >= 0) {
                FolderInfo folder = sBgFolders.get(item.container);
                if (folder != null) {
                    folder.contents.remove(item);
                }
            }
        }
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = FavoritesContract.getFavoriteUri(item.id);
        LauncherApplication.postOnLoader(new DeleteRowTask(resolver, uri));
    }

    /** Deletes an item chosen in the long-press menu. */
    static void deleteItem(Launcher launcher, ItemInfo item) {
        deleteItemFromDatabase(launcher, item);
    }

    /** Deletes a shortcut of an app that was removed. */
    static void removeItem(Context context, ItemInfo item) {
        deleteItemFromDatabase(context, item);
    }

    /** Deletes a folder with everything in it. */
    static void deleteFolder(Launcher launcher, FolderInfo folder) {
        LauncherApplication.postOnLoader(new DeleteItemTask(launcher.getContentResolver(), folder, launcher));
    }

    /** Forgets the in-memory entries of a deleted item. */
    static void removeItemReferences(Context context, long id) {
        synchronized (sBgLock) {
            ItemInfo item = sBgItemsIdMap.get(id);
            if (item != null) {
                removeFromMemoryLocked(item);
            }
        }
    }

    /** Forgets a deleted folder and its contents. */
    static void onFolderDeleted(Context context, FolderInfo folder) {
        synchronized (sBgLock) {
            removeFromMemoryLocked(folder);
            for (ShortcutInfo item : folder.contents) {
                removeFromMemoryLocked(item);
            }
        }
    }

    /** After a row was written: the in-memory collections follow the item's new container. */
    static void updateItemArrays(ItemInfo item, long id, StackTraceElement[] trace) {
        synchronized (sBgLock) {
            checkItemInfoLocked(id, item, trace);
            if (item.container != -100L && item.container != -101L) {
                sBgWorkspaceItems.remove(item);
            }
            addToMemoryLocked(item);
        }
    }

    /** Logs when another object than the given one is known under the item's id. */
    static void checkItemInfoLocked(long id, ItemInfo item, StackTraceElement[] trace) {
        ItemInfo known = sBgItemsIdMap.get(id);
        if (known != null && known != item) {
            Exception e = new Exception("Item id " + id + " is known as " + known + ", saving " + item);
            if (trace != null) {
                e.setStackTrace(trace);
            }
            Log.w(TAG, e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Queries

    static FolderInfo getFolderById(long id) {
        synchronized (sBgLock) {
            return sBgFolders.get(id);
        }
    }

    /** True if a folder has the private folder's name. */
    static boolean hasPrivateFolder() {
        return hasFolderTitled(R.string.editmode_private_folder_title);
    }

    /** True if a folder has the most-used folder's name. */
    static boolean hasMostUseFolder() {
        return hasFolderTitled(R.string.editmode_mostuse_folder_title);
    }

    private static boolean hasFolderTitled(int titleRes) {
        Context context = LauncherApp.getAppContext();
        if (context == null) {
            return false;
        }
        String title = context.getString(titleRes);
        synchronized (sBgLock) {
            for (FolderInfo folder : sBgFolderInfos) {
                if (title.equals(folder.title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True for a shortcut that starts an app. */
    static boolean isAppItem(ItemInfo item) {
        return item instanceof ShortcutInfo && (item.itemType == 0 || item.itemType == 1);
    }

    /** True if a shortcut with this title and intent is stored. */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        Cursor c = context.getContentResolver().query(FavoritesContract.FAVORITES_NO_NOTIFY_URI,
                new String[] { FavoritesContract.TITLE, FavoritesContract.INTENT }, "title=? and intent=?",
                new String[] { title, intent.toUri(0) }, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * The first free cell for a 1x1 item on the given desktop pages, from index startScreen on:
     * (screen id, {cellX, cellY}), or null when every page is full.
     */
    static Pair findSpaceForItem(Context context, int startScreen, ArrayList screens) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        int countX = Math.max(1, grid.numCols);
        int countY = Math.max(1, grid.numRows);
        for (int i = startScreen; i < screens.size(); i++) {
            long screenId = ((Long) screens.get(i)).longValue();
            boolean[][] occupied = new boolean[countX][countY];
            synchronized (sBgLock) {
                ArrayList<ItemInfo> onScreen = new ArrayList<ItemInfo>(sBgWorkspaceItems);
                onScreen.addAll(sBgAppWidgets);
                for (ItemInfo item : onScreen) {
                    if (item.container != -100L || item.screenId != screenId) {
                        continue;
                    }
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < countX; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < countY; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
            }
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    if (!occupied[x][y]) {
                        return Pair.create(Long.valueOf(screenId), new int[] { x, y });
                    }
                }
            }
        }
        return null;
    }

    /** The shortcuts (also in folders) that start the given component. */
    static ArrayList<ItemInfo> getShortcutsForComponent(LauncherModel model, ComponentName component) {
        return filterItems(new ComponentNameMatcher(model, component));
    }

    /** The shortcuts (also in folders) of the given package. */
    static ArrayList<ItemInfo> getShortcutsForPackage(LauncherModel model, String packageName) {
        return filterItems(new PackageNameMatcher(model, packageName));
    }

    private static ArrayList<ItemInfo> filterItems(ItemMatcher matcher) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            for (ItemInfo item : sBgItemsIdMap.values()) {
                if (!(item instanceof ShortcutInfo)) {
                    continue;
                }
                Intent intent = item.getIntent();
                if (intent == null || intent.getComponent() == null) {
                    continue;
                }
                ItemInfo parent = item.container >= 0 ? sBgFolders.get(item.container) : null;
                if (matcher.matches(parent, item, intent.getComponent())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** Drawer order: by title, titles not starting with a Latin letter by their initial. */
    public static Comparator getAppComparator() {
        if (appComparator == null) {
            appComparator = new AppSortKeyComparator(Collator.getInstance());
        }
        return appComparator;
    }

    /** The same name order as getAppComparator, for pickers. */
    public static Comparator getAppNameComparator() {
        return getAppComparator();
    }

    /** Folder shortcuts by title. */
    public static Comparator getItemComparator() {
        if (itemComparator == null) {
            itemComparator = new ShortcutTitleComparator(Collator.getInstance());
        }
        return itemComparator;
    }

    // ---------------------------------------------------------------------------------------
    // Package changes and ads

    /**
     * A package was installed (op 1), changed or replaced (op 2) or removed (op 3): the change
     * is applied on the loader thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = 2;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (replacing) {
                return;
            }
            op = 3;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            op = replacing ? 2 : 1;
        } else {
            return;
        }
        LauncherApplication.postOnLoader(new PackageChangeRunnable(this, op, new String[] { packageName },
                ProfileUser.myUser()));
    }

    /**
     * New apps were installed: they are marked new, the drawer is told, and their shortcuts are
     * placed on the first free desktop cells. games are the added apps the drawer groups as games.
     */
    void bindGames(Context context, ArrayList<AppInfo> games, LauncherCallbacks cb, ArrayList<AppInfo> added) {
        for (AppInfo info : added) {
            iconCache.getNewAppsTracker().markNew(info.componentName);
        }
        if (cb == null) {
            return;
        }
        worker.post(new AppsChangedRunnable(this, cb));
        LauncherApplication.postOnLoader(new PlaceNewItemsTask(this, context, new ArrayList(added), new ArrayList(), cb));
    }

    /** The current callbacks, if they are still the given ones. */
    LauncherCallbacks getCallbacksIfCurrent(LauncherCallbacks cb) {
        LauncherCallbacks current = callbacks != null ? callbacks.get() : null;
        return current == cb ? current : null;
    }

    /** Runs the task on the main thread: at once when called there. */
    void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            worker.post(task);
        }
    }

    /** Called by a NotifyAllTask when the loader thread reached it: the loader is idle. */
    void onLoaderNotified() {
        synchronized (this) {
            loaderIdle = true;
        }
    }

    /** Waits (at most the given time) until the loader thread ran everything posted before. */
    public boolean waitForLoaderIdle(long timeoutMs) {
        NotifyAllTask task = new NotifyAllTask(this);
        synchronized (this) {
            loaderIdle = false;
        }
        synchronized (task) {
            LauncherApplication.postOnLoader(task);
            try {
                task.wait(timeoutMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            return loaderIdle;
        }
    }

    /**
     * Installs and removals are counted in the daily statistics, and change which ads apply: an
     * installed app's ad is dropped.
     */
    static void onAppChanged(boolean installed, Context context, String packageName) {
        if (installed) {
            SettingsHelper.setDailyInstallNumber(context, SettingsHelper.getDailyInstallNumber(context) + 1);
        } else {
            SettingsHelper.setDailyUninstallNumber(context, SettingsHelper.getDailyUninstallNumber(context) + 1);
        }
        if (installed) {
            synchronized (nativeAds) {
                if (nativeAds.remove(packageName) != null) {
                    updateAdIcons();
                }
            }
        }
    }

    /** Keeps a loaded native ad for the package (null drops it) and redraws the icons. */
    static void onNativeAdLoaded(Context context, Object ad, String packageName) {
        synchronized (nativeAds) {
            if (ad != null) {
                nativeAds.put(packageName, ad);
            } else {
                nativeAds.remove(packageName);
            }
        }
        updateAdIcons();
    }

    /** The apps the loaded native ads promote (none while no ad has filled). */
    static ArrayList<AdItem> getPromotedApps() {
        ArrayList<AdItem> items = new ArrayList<AdItem>();
        synchronized (nativeAds) {
            for (Object ad : nativeAds.values()) {
                if (ad instanceof BatNativeAd) {
                    AdLoader.fillAdItems((BatNativeAd) ad, items);
                }
            }
        }
        return items;
    }

    /** The native ad loaded for a package, or null. */
    static Object getNativeAd(String packageName) {
        synchronized (nativeAds) {
            return nativeAds.get(packageName);
        }
    }

    /** Asks the Launcher to redraw its icons (ad icons changed). */
    static void updateAdIcons() {
        LauncherApp app = LauncherApp.getInstance();
        LauncherModel model = app.getModel();
        LauncherCallbacks cb = model.callbacks != null ? model.callbacks.get() : null;
        if (cb != null) {
            model.worker.post(new RefreshIconsRunnable(cb));
        }
    }

    /** Redraws the ad icons and logs why. */
    static void refreshAdIcons(Context context, boolean force, String event) {
        if (force || !nativeAds.isEmpty()) {
            EventLogger.logEvent(context, event);
            updateAdIcons();
        }
    }

    /** Called by LoaderTask when the workspace and apps have been bound. */
    void onBindFinished(LoaderTask task) {
        synchronized (this) {
            if (loaderTask == task) {
                loaderTask = null;
            }
        }
    }

    /** The sBg* desktop items and widgets, copied under the lock. */
    static ArrayList<ItemInfo> copyWorkspaceItems() {
        synchronized (sBgLock) {
            return new ArrayList<ItemInfo>(sBgWorkspaceItems);
        }
    }

    static ArrayList<WidgetInfo> copyAppWidgets() {
        synchronized (sBgLock) {
            return new ArrayList<WidgetInfo>(sBgAppWidgets);
        }
    }
}
