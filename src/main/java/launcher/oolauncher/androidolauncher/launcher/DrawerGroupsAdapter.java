/*
 * List adapter over the activity's groups list. Each row shows a DrawerGroup's title, and for
 * hideable groups also a toggle icon and a divider line. Recycled rows are fully re-set on each
 * bind (text, selection, visibility and a new GroupIconClickListener), so a reused row keeps
 * nothing from another group. State 1 shows as a selected icon.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class DrawerGroupsAdapter extends BaseAdapter
{
    final AppsDrawerGroupsActivity activity;
    Context context;
    
    public DrawerGroupsAdapter(final AppsDrawerGroupsActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        // Reads activity.groups live, so changes there appear after notifyDataSetChanged.
        return this.activity.groups.size();
    }
    
    @Override
    public final Object getItem(final int position) {
        return this.activity.groups.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        // Position doubles as id; ids shift if the groups list is reordered.
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.drawer_group_tab_item, viewGroup, false);
        }
        final DrawerGroup drawerGroupItem = (DrawerGroup)this.activity.groups.get(position);
        ((TextView)convertView.findViewById(R.id.group_title)).setText((CharSequence)drawerGroupItem.title);
        final ImageView imageView = (ImageView)convertView.findViewById(R.id.group_icon);
        if (imageView != null) {
            boolean selected = false;
            if (drawerGroupItem.hideable) {
                if (drawerGroupItem.state == 1) {
                    selected = true;
                }
                imageView.setSelected(selected);
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE rather than GONE keeps the icon's space in the row.
                imageView.setVisibility(View.INVISIBLE);
            }
            // Attached even for non-hideable groups; GroupIconClickListener ignores taps on those.
            imageView.setOnClickListener(new GroupIconClickListener(this, drawerGroupItem, imageView));
        }
        final View verticalLine = convertView.findViewById(R.id.group_vertical_line);
        if (verticalLine != null) {
            if (drawerGroupItem.hideable) {
                verticalLine.setVisibility(View.VISIBLE);
            }
            else {
                verticalLine.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
