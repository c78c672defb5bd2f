/*
 * Holds one launchable app entry (label, package, activity, category and icon) with enabled and
 * selected flags, and orders entries so that enabled apps come first.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.graphics.drawable.Drawable;

public final class AppItem implements Comparable<Object> {
    public String activityName;
    public String category;
    public boolean enabled;
    public Drawable icon;
    public String label;
    public String packageName;
    public boolean selected;

    // Enabled items come first, then items are ordered by label.
    @Override
    public final int compareTo(Object other) {
        // The cast throws ClassCastException for an argument that is not an AppItem, and a null
        // label on either side throws NullPointerException.
        AppItem item = (AppItem)other;
        int result;
        if (this.enabled && !item.enabled) {
            result = -1;
        } else if (!this.enabled && item.enabled) {
            result = 1;
        } else {
            // This is case-sensitive String order, so "Zoo" sorts before "apple".
            result = this.label.compareTo(item.label);
        }

        return result;
    }

    public AppItem(String label, String packageName, String activityName, String category, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.activityName = activityName;
        this.category = category;
        this.icon = icon;
        // New items start enabled and unselected.
        this.enabled = true;
        this.selected = false;
    }
}
