package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.batmobi.Ad;

/**
 * A shortcut on the desktop, the dock or in a folder: an intent to start, with its title and
 * icon. Items made from a drawer app have itemType 0, other shortcuts itemType 1.
 */
public class ShortcutInfo extends AppInfo {
    /** True when the icon was set by the user or by an ad and must not be reloaded. */
    public boolean customIcon;
    /** The icon resource a shortcut was created with, if any. */
    public Intent.ShortcutIconResource iconResource;
    /** Package of an ad shortcut's app. */
    public String packageName;
    /** Key of an ad shown in a folder slot. */
    public String itemKey;
    public String adId;
    public int adType;
    public int campId;
    public Ad nativeAd;
    public String pidHead;
    public String trackLink;

    public ShortcutInfo() {
    }

    /** A shortcut that starts the given drawer app. */
    public ShortcutInfo(AppInfo app) {
        super(app);
        id = NO_ID;
        itemType = 0;
        container = NO_ID;
        spanX = 1;
        spanY = 1;
    }

    /** A shortcut that starts the given activity; title and icon come from the icon cache. */
    public ShortcutInfo(ComponentName component, IconProvider iconProvider) {
        itemType = 0;
        componentName = component;
        intent = makeLaunchIntent(component);
        if (iconProvider != null) {
            iconProvider.getTitleAndIcon(this, component);
        }
    }

    /**
     * The shortcut's icon; when none is set yet it is taken from the icon cache (if one is
     * given).
     */
    public Bitmap getIcon(IconProvider iconProvider) {
        if (iconBitmap == null && iconProvider != null) {
            iconBitmap = iconProvider.getIcon(intent);
        }
        return iconBitmap;
    }

    /** Sets an icon that stays until the item is changed again (loaded ad or user icon). */
    public void setIconBitmap(Bitmap icon) {
        iconBitmap = icon;
        customIcon = true;
    }

    public String getPackageName() {
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        if (intent != null && intent.getPackage() != null) {
            return intent.getPackage();
        }
        return packageName;
    }

    public String getClassName() {
        return intent != null && intent.getComponent() != null ? intent.getComponent().getClassName() : null;
    }

    /** Reloads the icon from the icon cache, unless it is a custom one. */
    @Override
    public void refreshIcon() {
        LauncherApp app = LauncherApp.getInstance();
        if (!customIcon && app != null && intent != null) {
            iconBitmap = app.getIconProvider().getIcon(intent);
        }
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(FavoritesContract.TITLE, title);
        values.put(FavoritesContract.INTENT, intent != null ? intent.toUri(0) : null);
        if (customIcon) {
            // iconType 1: the icon column holds the bitmap.
            values.put(FavoritesContract.ICON_TYPE, 1);
            values.put(FavoritesContract.ICON, flattenBitmap(iconBitmap));
        } else {
            values.put(FavoritesContract.ICON_TYPE, 0);
            if (iconResource != null) {
                values.put(FavoritesContract.ICON_PACKAGE, iconResource.packageName);
                values.put(FavoritesContract.ICON_RESOURCE, iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + id + " container=" + container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + ")";
    }
}
