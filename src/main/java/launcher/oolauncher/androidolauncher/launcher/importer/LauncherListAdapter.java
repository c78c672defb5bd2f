/*
 * Backs the launcher list with owner.launchers, showing each launcher as one text row with its
 * icon on the left and its label as text.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class LauncherListAdapter extends BaseAdapter {
    final LauncherListView owner;

    LauncherListAdapter(LauncherListView owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return owner.launchers.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.launchers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change if launchers is reordered.
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == convertView) {
            // A recycled row is reused as is, and only its icon and text are reset.
            view = owner.inflater.inflate(R.layout.add_list_item, null);
        }

        LauncherInfo launcher = (LauncherInfo)owner.launchers.get(position);

        // The inflated layout root must be a TextView for this cast.
        final TextView tv = (TextView)view;
        tv.setCompoundDrawablesWithIntrinsicBounds(launcher.getIcon(owner.context), null, null,
                null);
        tv.setText(launcher.getDisplayName());
        return view;
    }
}
