/*
 * Backs the chooser list with one row per app from the list the activity passes in. It also holds
 * the set of keys of the checked apps, which is the same set the activity fills from its extras,
 * so the apps passed in show as checked. Every key comes from the activity's keyOf, so in package
 * mode a check belongs to a package. toggle changes the set and redraws the list; getCheckedApps
 * walks the list in order to collect the result.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

import launcher.oolauncher.androidolauncher.R;

/**
 * Rows of ChoseAppsActivity: icon, label and check box of each app; keeps which apps are checked.
 */
final class ChoseAppsAdapter extends BaseAdapter {
    final ChoseAppsActivity activity;
    final ArrayList<ResolveInfo> apps;
    /** Keys (ChoseAppsActivity.keyOf) of the checked apps. */
    final Set<String> checked;
    final PackageManager pm;

    ChoseAppsAdapter(ChoseAppsActivity activity, ArrayList<ResolveInfo> apps, Set<String> checked) {
        this.activity = activity;
        this.apps = apps;
        this.checked = checked;
        this.pm = activity.getPackageManager();
    }

    /** Checks or unchecks the app at the position. */
    final void toggle(int position) {
        String key = activity.keyOf(apps.get(position));
        // remove returns false when the key was absent, so this one call both unchecks an app and
        // tells whether it should be checked instead.
        if (!checked.remove(key)) {
            checked.add(key);
        }
        // Redraws the visible rows so that their check boxes follow the set.
        notifyDataSetChanged();
    }

    /** The checked apps, in list order. */
    final ArrayList<ResolveInfo> getCheckedApps() {
        ArrayList<ResolveInfo> result = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : apps) {
            // Keys that match no listed app, such as preselected packages that were excluded, are
            // never returned.
            if (checked.contains(activity.keyOf(info))) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one. The icon, label and check box are all
        // set below, so nothing left over from the row's earlier app shows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.chose_apps_item, parent, false);
        ResolveInfo info = apps.get(position);
        ((ImageView) row.findViewById(R.id.chose_apps_item_icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) row.findViewById(R.id.chose_apps_item_label)).setText(info.loadLabel(pm));
        ((CheckBox) row.findViewById(R.id.chose_apps_item_check)).setChecked(checked.contains(activity.keyOf(info)));
        return row;
    }
}
