package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One slot of the notification toolbar: what it shows (icon, title), what a tap does (operation,
 * the extra_tools_notify_operation value; 10 = open the app named by key) and the RemoteViews ids
 * of its slot (parent, image, text).
 */
public final class ToolbarItem {

    public final Bitmap icon;

    public final String title;

    public final int operation;

    /** The saved entry: a tool key, or a flattened ComponentName for an app. */
    public final String key;

    public final int parentId;

    public final int imageId;

    public final int textId;

    public ToolbarItem(Context context, Bitmap icon, String title, int operation, String key,
            int parentId, int imageId, int textId) {
        this.icon = icon;
        this.title = title;
        this.operation = operation;
        this.key = key;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
