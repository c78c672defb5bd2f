/*
 * Wraps a picked shortcut-creating activity as a pending desktop item whose component comes from
 * the activity's package and class names.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

/**
 * A shortcut-creating activity picked in edit mode (ACTION_CREATE_SHORTCUT).
 */
public class PendingShortcutInfo extends PendingAddItemInfo {
    public ActivityInfo activityInfo;

    public PendingShortcutInfo(ActivityInfo info) {
        activityInfo = info;
        // Type 1 marks a shortcut not made from a drawer app.
        itemType = 1;
        componentName = new ComponentName(info.packageName, info.name);
    }
}
