/*
 * Applies a confirmed visibility change. It flips the group's state between 1 and 0, mirrors the
 * new state on the icon, and persists all groups through saveGroups.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

final class GroupVisibilityToggleListener implements DialogInterface.OnClickListener
{
    final AppsDrawerGroupsActivity activity;
    final ImageView icon;
    final DrawerGroup group;
    final Context context;

    GroupVisibilityToggleListener(final AppsDrawerGroupsActivity activity, final ImageView icon, final DrawerGroup group, final Context context) {
        this.activity = activity;
        this.icon = icon;
        this.group = group;
        this.context = context;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Set from the old state, so it matches the new one: state 1 becomes 0 with the icon
        // unselected; any other state becomes 1 and selected.
        this.icon.setSelected(this.group.state != 1);
        this.group.state = ((this.group.state == 1) ? 0 : 1);
        this.activity.saveGroups(this.context);
    }
}
