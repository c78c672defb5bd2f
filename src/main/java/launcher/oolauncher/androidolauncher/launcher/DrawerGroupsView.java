package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of drawer group names shown above the drawer's apps.
 */
public class DrawerGroupsView extends LinearLayout {
    public DrawerGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one label per group in Launcher.drawerGroups. */
    final void refreshGroups() {
        removeAllViews();
        for (AppGroup group : Launcher.drawerGroups) {
            TextView label = new TextView(getContext());
            label.setText(group.title);
            label.setSelected(group.selected);
            addView(label);
        }
    }
}
