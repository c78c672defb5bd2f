/*
 * One grid entry for a clock theme: the layout to inflate, its theme key, the applied flag, the
 * inflated preview, and whether the theme package's inflater builds it.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.view.View;

public final class ClockItem {

    int layoutRes;
    String key;
    boolean selected;
    View view;
    boolean fromThemeContext;

    public ClockItem(int layoutRes, String key, boolean selected, boolean fromThemeContext) {
        this.layoutRes = layoutRes;
        this.key = key;
        this.selected = selected;
        this.fromThemeContext = fromThemeContext;
    }
}
