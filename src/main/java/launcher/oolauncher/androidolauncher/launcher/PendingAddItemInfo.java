package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

/**
 * An item picked in edit mode that is being dragged to the desktop and is not stored yet.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
