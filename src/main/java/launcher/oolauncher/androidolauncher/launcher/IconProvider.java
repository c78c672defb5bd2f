package launcher.oolauncher.androidolauncher.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import launcher.oolauncher.androidolauncher.launcher.compat.ActivityInfoCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeIcons;

/**
 * The app icon cache: loads each activity's label and icon once from the package manager (the
 * applied theme's icon where it has one, see ThemeIcons) and keeps them, as a bitmap of the
 * launcher icon size, until the package or the theme changes.
 */
public class IconProvider {

    /** One cached activity. */
    private static final class CacheEntry {
        Bitmap icon;
        String title;
    }

    private final Context context;
    private final PackageManager packageManager;
    private final int iconSize;
    private final HashMap<ComponentName, CacheEntry> cache = new HashMap<ComponentName, CacheEntry>(50);
    private final NewAppsTracker newAppsTracker = new NewAppsTracker();
    private Bitmap defaultIconBitmap;

    public IconProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageManager = this.context.getPackageManager();
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        iconSize = am != null ? am.getLauncherLargeIconSize() : 96;
    }

    /** The platform's icon for activities that have none. */
    public Drawable getDefaultIcon() {
        return packageManager.getDefaultActivityIcon();
    }

    /** The icon of a resolved activity, or the default icon when it can't be loaded. */
    public Drawable getIcon(ResolveInfo info) {
        return info != null ? getIcon(info.activityInfo) : getDefaultIcon();
    }

    public Drawable getIcon(ActivityInfo info) {
        Drawable icon = null;
        try {
            icon = info != null ? info.loadIcon(packageManager) : null;
        } catch (Exception e) {
            icon = null;
        }
        return icon != null ? icon : getDefaultIcon();
    }

    /**
     * The cached icon bitmap for the activity the intent names; an intent without a component is
     * resolved first. Unknown activities give the default icon.
     */
    public synchronized Bitmap getIcon(Intent intent) {
        ComponentName component = intent != null ? intent.getComponent() : null;
        if (component == null && intent != null) {
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null) {
            return getDefaultIconBitmap();
        }
        return cacheLocked(component, null).icon;
    }

    /**
     * Fills title and icon of an app from the cache, loading them first when absent or when
     * useCache is false (the package was updated).
     */
    public synchronized void getTitleAndIcon(AppInfo app, ActivityInfoCompat info, boolean useCache) {
        ComponentName component = info.getComponentName();
        if (!useCache) {
            cache.remove(component);
        }
        CacheEntry entry = cacheLocked(component, info);
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    /** Fills title and icon of an app from the cache, by its component. */
    public synchronized void getTitleAndIcon(AppInfo app, ComponentName component) {
        CacheEntry entry = cacheLocked(component, null);
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    /** Drops the cached entry of one activity, so it is reloaded on next use. */
    public synchronized void remove(ComponentName component, ProfileUser user) {
        cache.remove(component);
    }

    /** Drops the cached entries of a changed package, so they are reloaded on next use. */
    public synchronized void update(String packageName, ProfileUser user) {
        java.util.Iterator<ComponentName> it = cache.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    /** Drops every cached entry. */
    public synchronized void flush() {
        cache.clear();
    }

    public NewAppsTracker getNewAppsTracker() {
        return newAppsTracker;
    }

    private CacheEntry cacheLocked(ComponentName component, ActivityInfoCompat info) {
        CacheEntry entry = cache.get(component);
        if (entry == null) {
            entry = new CacheEntry();
            Drawable icon = null;
            CharSequence label = null;
            if (info != null) {
                label = info.getLabel();
                icon = info.getIcon();
            } else {
                try {
                    ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
                    label = activityInfo.loadLabel(packageManager);
                    icon = activityInfo.loadIcon(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                    label = null;
                }
            }
            entry.title = label != null ? label.toString() : component.getPackageName();
            Drawable themeIcon = ThemeIcons.getIcon(context, component);
            if (themeIcon != null) {
                icon = themeIcon;
            }
            entry.icon = icon != null ? createIconBitmap(icon) : getDefaultIconBitmap();
            cache.put(component, entry);
        }
        return entry;
    }

    private Bitmap getDefaultIconBitmap() {
        if (defaultIconBitmap == null) {
            defaultIconBitmap = createIconBitmap(getDefaultIcon());
        }
        return defaultIconBitmap;
    }

    /** Draws the drawable into a square bitmap of the launcher icon size. */
    private Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, iconSize, iconSize);
        icon.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
