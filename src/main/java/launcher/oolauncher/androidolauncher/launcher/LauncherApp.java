package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * The launcher's process-wide state: the model, the icon cache, the device profile and the
 * content provider. The provider registers itself before the Application does (a provider's
 * onCreate runs first), so setProvider works before register.
 */
public class LauncherApp {
    private static WeakReference<LauncherProvider> providerRef;
    private static Context appContext;
    private static LauncherApp instance;
    private static final IdGenerator idGenerator = new IdGenerator();

    private final Context context;
    private final IconProvider iconProvider;
    private final LauncherModel model;
    private final DynamicGrid dynamicGrid;
    private Object bitmapCache;

    private LauncherApp(Context context) {
        this.context = context;
        iconProvider = new IconProvider(context);
        model = new LauncherModel(this, iconProvider);
        dynamicGrid = new DynamicGrid(context);
        // The model hears of installed, updated and removed packages.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(model, filter);
    }

    /** Called by the Application in the main process; the state itself is made on first use. */
    public static void register(LauncherApplication application) {
        appContext = application;
    }

    /** The one instance, made on first use from the registered (or the Application's) context. */
    public static synchronized LauncherApp getInstance() {
        if (instance == null) {
            Context context = appContext != null ? appContext : LauncherApplication.getAppContext();
            if (context == null) {
                throw new IllegalStateException("LauncherApp used before the Application started");
            }
            instance = new LauncherApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void setProvider(LauncherProvider provider) {
        providerRef = new WeakReference<LauncherProvider>(provider);
    }

    public static LauncherProvider getLauncherProvider() {
        return providerRef != null ? providerRef.get() : null;
    }

    public static Context getAppContext() {
        return appContext != null ? appContext : LauncherApplication.getAppContext();
    }

    public static IdGenerator getIdGenerator() {
        return idGenerator;
    }

    /** The item id last handed to a widget picker, which its reply must carry. */
    public long getPendingWidgetId() {
        return idGenerator.getLastId();
    }

    public Context getContext() {
        return context;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconProvider getIconProvider() {
        return iconProvider;
    }

    /** The same icon cache as getIconProvider. */
    public IconProvider getIconCache() {
        return iconProvider;
    }

    public DynamicGrid getDynamicGrid() {
        return dynamicGrid;
    }

    /** The same holder as getDynamicGrid. */
    public DynamicGrid getGrid() {
        return dynamicGrid;
    }

    /** The same holder as getDynamicGrid. */
    public DynamicGrid getDeviceProfileHolder() {
        return dynamicGrid;
    }

    /** The same holder as getDynamicGrid. */
    public DynamicGrid getProfileManager() {
        return dynamicGrid;
    }

    /** The same holder as getDynamicGrid. */
    public DynamicGrid getInvariantDeviceProfile() {
        return dynamicGrid;
    }

    /**
     * The widget-preview cache (a BitmapCache) of the edit-mode and drawer widget pages, once they
     * made one; null before. Package changes evict from it.
     */
    public Object getBitmapCache() {
        return bitmapCache;
    }

    public void setBitmapCache(Object cache) {
        bitmapCache = cache;
    }

    /** Stops listening for package changes and stops a running load; the next getInstance makes a new state. */
    public void shutdown() {
        context.unregisterReceiver(model);
        model.stopLoader();
        synchronized (LauncherApp.class) {
            instance = null;
        }
    }
}
