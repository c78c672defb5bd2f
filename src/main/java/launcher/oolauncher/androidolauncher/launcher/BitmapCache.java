package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Widget-preview cache of the edit-mode and drawer widget pages: makes the preview image of a
 * widget provider (its preview image, or its icon on a frame of the widget's size) or of a
 * shortcut activity (its icon), scaled to the preview size of the page, and keeps it by the
 * provider's component. Package changes evict the previews of that package.
 */
public class BitmapCache {
    /** Frame drawn behind the icon of a widget without a preview image: translucent grey. */
    private static final int FRAME_COLOR = 0x80808080;

    private final PackageManager packageManager;
    /** The launcher's package: the previews of its own widgets are its drawables. */
    private final String packageName;
    private final HashMap<String, Bitmap> previews = new HashMap<String, Bitmap>();
    private final int cellWidth;
    private final int cellHeight;
    private int previewWidth;
    private int previewHeight;

    public BitmapCache(Launcher launcher) {
        packageManager = launcher.getPackageManager();
        packageName = launcher.getPackageName();
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        DeviceProfile profile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        cellWidth = metrics.widthPixels / Math.max(1, profile.numCols);
        cellHeight = profile.cellHeight > 0 ? profile.cellHeight : cellWidth;
        previewWidth = cellWidth * 2;
        previewHeight = cellHeight * 2;
    }

    /** The largest preview width, in pixels, of a widget span cells wide. */
    public int getMaxWidth(int span) {
        return Math.max(1, span) * cellWidth;
    }

    /** Sets the size, in pixels, the previews of a page are fitted into. */
    public void setPreviewSize(int width, int height, View layout) {
        if (width > 0 && height > 0) {
            previewWidth = width;
            previewHeight = height;
        }
    }

    /** The same as setPreviewSize (the edit-mode spelling). */
    public void setSize(int width, int height, View layout) {
        setPreviewSize(width, height, layout);
    }

    /** Keeps bitmap as the preview of item (an AppWidgetProviderInfo or a ResolveInfo). */
    public void put(Object item, Bitmap bitmap) {
        String key = keyOf(item);
        if (key != null && bitmap != null) {
            synchronized (previews) {
                previews.put(key, bitmap);
            }
        }
    }

    /**
     * The preview of item, from the cache or made now (on the loader thread): an
     * AppWidgetProviderInfo gives its widget preview, a ResolveInfo (shortcut) its icon, an
     * WidgetInfo (one of the launcher's own widgets) its preview drawable.
     */
    public Bitmap getWidgetPreview(Object item) {
        String key = keyOf(item);
        if (key == null) {
            return null;
        }
        synchronized (previews) {
            Bitmap cached = previews.get(key);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap preview;
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int spanX = Math.max(1, (info.minWidth + cellWidth - 1) / cellWidth);
            int spanY = Math.max(1, (info.minHeight + cellHeight - 1) / cellHeight);
            preview = getWidgetBitmap(info.provider, info.previewImage, info.icon, spanX, spanY,
                    Math.min(previewWidth, getMaxWidth(spanX)), null, null);
        } else if (item instanceof WidgetInfo) {
            // One of the launcher's own widgets (or a system picker entry): its preview drawable.
            WidgetInfo info = (WidgetInfo) item;
            preview = getWidgetBitmap(new ComponentName(packageName, Launcher.class.getName()),
                    GridSize.getPreviewKey(info), 0, info.spanX, info.spanY,
                    Math.min(previewWidth, getMaxWidth(info.spanX)), null, null);
        } else {
            Drawable icon = ((ResolveInfo) item).loadIcon(packageManager);
            int size = Math.max(1, Math.min(previewWidth, previewHeight) / 2);
            preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawDrawable(icon, preview, 0, 0, size, size);
        }
        put(item, preview);
        return preview;
    }

    /**
     * Draws the preview of a widget provider: its preview image (resource previewImage of its
     * package), or else its icon (iconId) centred on a frame of spanX by spanY cells. The result
     * is scaled down to maxWidth; into reuse when that bitmap has the right size. outSize[0]
     * receives the unscaled width.
     */
    public Bitmap getWidgetBitmap(ComponentName provider, int previewImage, int iconId, int spanX, int spanY,
            int maxWidth, Bitmap reuse, int[] outSize) {
        String packageName = provider.getPackageName();
        Drawable preview = previewImage != 0 ? packageManager.getDrawable(packageName, previewImage, null) : null;
        int width;
        int height;
        if (preview != null) {
            width = Math.max(1, preview.getIntrinsicWidth());
            height = Math.max(1, preview.getIntrinsicHeight());
        } else {
            width = Math.max(1, spanX) * cellWidth;
            height = Math.max(1, spanY) * cellHeight;
        }
        if (outSize != null) {
            outSize[0] = width;
        }
        float scale = maxWidth > 0 && width > maxWidth ? maxWidth / (float) width : 1f;
        int bitmapWidth = Math.max(1, (int) (width * scale));
        int bitmapHeight = Math.max(1, (int) (height * scale));
        Bitmap bitmap = reuse != null && reuse.getWidth() == bitmapWidth && reuse.getHeight() == bitmapHeight
                ? reuse : Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (preview != null) {
            drawDrawable(preview, bitmap, 0, 0, bitmapWidth, bitmapHeight);
        } else {
            new Canvas(bitmap).drawColor(FRAME_COLOR);
            Drawable icon = iconId != 0 ? packageManager.getDrawable(packageName, iconId, null) : null;
            if (icon != null) {
                int size = Math.min(bitmapWidth, bitmapHeight) / 2;
                drawDrawable(icon, bitmap, (bitmapWidth - size) / 2, (bitmapHeight - size) / 2, size, size);
            }
        }
        return bitmap;
    }

    /** Draws drawable into the rectangle (x, y, width, height) of bitmap. */
    public static void drawDrawable(Drawable drawable, Bitmap bitmap, int x, int y, int width, int height) {
        if (drawable == null || bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(x, y, x + width, y + height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
    }

    /** Drops the previews of packageName's widgets and shortcuts from cache (a BitmapCache or null). */
    public static void evict(Object cache, String packageName) {
        if (!(cache instanceof BitmapCache) || packageName == null) {
            return;
        }
        HashMap<String, Bitmap> previews = ((BitmapCache) cache).previews;
        String prefix = packageName + "/";
        synchronized (previews) {
            Iterator<String> keys = previews.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().startsWith(prefix)) {
                    keys.remove();
                }
            }
        }
    }

    /** The cache key of an item: the flattened component of the widget or shortcut. */
    private static String keyOf(Object item) {
        if (item instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) item).provider.flattenToString();
        }
        if (item instanceof WidgetInfo) {
            return "widget/" + ((WidgetInfo) item).widgetId;
        }
        if (item instanceof ResolveInfo) {
            ResolveInfo info = (ResolveInfo) item;
            return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
        }
        return null;
    }
}
