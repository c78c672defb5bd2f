/*
 * Holds one dialog row: an icon, a label and a package name, which containsTheme uses as the
 * item's identity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.graphics.drawable.Drawable;

public final class ThemeItem {
    final IconThemePicker outer;
    private Drawable icon;
    private String label;
    String packageName;

    public ThemeItem(final IconThemePicker outerInstance, final Drawable icon0, final String label0, final String packageName0) {
        outer = outerInstance;
        icon = icon0;
        label = label0;
        packageName = packageName0;
    }

    public final Drawable getIcon() {
      return icon;
    }

    /**
     * ThemeListAdapter calls this when the icon's bitmap is recycled; after that getIcon returns
     * null and the row shows no icon.
     */
    public final void clearIcon() {
      icon = null;
    }


    public final String getLabel() {
        return label;
    }

    public final String getPackageName() {
      return packageName;
    }
}
