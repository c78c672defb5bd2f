/*
 * Picks one bitmap effect from a numeric string in the default shared preferences and hands it out
 * through a getter. The choice is made once, in the constructor, so a changed preference takes
 * effect only in a newly built provider.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter;

import android.content.Context;
import android.preference.PreferenceManager;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;
import launcher.oolauncher.androidolauncher.launcher.theme.effects.CompositeEffect;
import launcher.oolauncher.androidolauncher.launcher.theme.effects.DualOffsetEffect;
import launcher.oolauncher.androidolauncher.launcher.theme.effects.OffsetEffect;

public final class ThemeFilterProvider {
    private BitmapFilter filter;

    public ThemeFilterProvider(Context context) {
        filter = null;
        // A missing preference reads as "0". A non-numeric string makes parseInt throw
        // NumberFormatException.
        int effect =
                Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_color_theme_filter","0"));
        // Values other than 1, 2 or 3 match no case, so filter stays null and getFilter returns
        // null.
        switch (effect) {
            case 1:
                filter = new OffsetEffect();
                break;
            case 2:
                filter = new CompositeEffect();
                break;
            case 3:
                filter = new DualOffsetEffect();
                break;
        }

    }
    public final BitmapFilter getFilter() {
        return filter;
    }
}
