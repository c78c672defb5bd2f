/*
 * Holds one app entry for a list: its label, icon and launch component. It also keeps a mutable
 * list of child objects, which callers append through addChild and read back through getChildren.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class AppListItem
{
    private ArrayList children;
    private ComponentName component;
    private Drawable icon;
    private String label;

    public AppListItem(final String label, final Drawable icon, final ComponentName component) {
        this.children = new ArrayList();
        this.label = label;
        this.component = component;
        this.icon = icon;
        this.children.clear();
    }

    public final ComponentName getComponent() {
        return this.component;
    }

    public final void addChild(final Object o) {
        this.children.add(o);
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to the list also change this
     * item.
     */
    public final ArrayList getChildren() {
        return this.children;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }
}
