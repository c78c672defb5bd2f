/*
 * Handles a tap on a group's toggle icon. For hideable groups it shows a confirmation dialog
 * worded by the current state: 1 asks to hide, any other value asks to show. Only the confirm
 * button changes anything, through GroupVisibilityToggleListener. Cancel has a null listener, so
 * the dialog just closes. Taps on non-hideable groups do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;

final class GroupIconClickListener implements View.OnClickListener
{
    final DrawerGroupsAdapter adapter;
    final DrawerGroup group;
    /**
     * Handed on so the confirm step can update the icon's selected look.
     */
    final ImageView icon;

    GroupIconClickListener(final DrawerGroupsAdapter adapter, final DrawerGroup group, final ImageView icon) {
        this.adapter = adapter;
        this.group = group;
        this.icon = icon;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.group.hideable) {
            final AppsDrawerGroupsActivity activity = this.adapter.activity;
            final Context context = this.adapter.context;
            final DrawerGroup group = this.group;
            final ImageView icon = this.icon;
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            int titleId;
            int messageId;
            if (group.state == 1) {
                titleId = R.string.drawer_groups_hide_title;
                messageId = R.string.drawer_groups_hide_content;
            }
            else {
                titleId = R.string.drawer_groups_show_title;
                messageId = R.string.drawer_groups_show_content;
            }
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            builder.setPositiveButton(R.string.confirm, new GroupVisibilityToggleListener(activity, icon, group, context));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }
}
