package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Context;
import android.content.Intent;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import launcher.oolauncher.androidolauncher.R;

/**
 * The phone's apps as AppItems, for the kid screen (allowed apps only) and for the parent's
 * chooser (all apps, each with a check box showing whether it is allowed).
 */
final class KidzoneAppAdapter extends BaseAdapter {
    /** The allowed packages, a string set in the "Kids_Zone" preferences. */
    static final String KEY_ALLOWED_APPS = "key_allowed_apps";

    final List<AppItem> items;
    private final boolean checkable;
    private final LayoutInflater inflater;

    KidzoneAppAdapter(Context context, List<AppItem> items, boolean checkable) {
        this.items = items;
        this.checkable = checkable;
        this.inflater = LayoutInflater.from(context);
    }

    /** The allowed packages saved by the parent. */
    static Set<String> getAllowedApps(Context context) {
        return context.getSharedPreferences("Kids_Zone", 4).getStringSet(KEY_ALLOWED_APPS, new HashSet<String>());
    }

    /**
     * The launchable apps other than this launcher, allowed ones first (enabled and selected), then
     * by label; with allowedOnly, just the allowed ones.
     */
    static List<AppItem> loadApps(Context context, boolean allowedOnly) {
        Set<String> allowed = getAllowedApps(context);
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<AppItem>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(context.getPackageName()) || (allowedOnly && !allowed.contains(pkg))) {
                continue;
            }
            AppItem item = new AppItem(String.valueOf(info.loadLabel(pm)), pkg, info.activityInfo.name, Intent.CATEGORY_LAUNCHER, info.loadIcon(pm));
            item.enabled = allowed.contains(pkg);
            item.selected = item.enabled;
            apps.add(item);
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.kidzone_app_item, parent, false);
        AppItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.kidzone_app_icon)).setImageDrawable(item.icon);
        ((TextView) view.findViewById(R.id.kidzone_app_label)).setText(item.label);
        CheckBox check = (CheckBox) view.findViewById(R.id.kidzone_app_check);
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        check.setChecked(item.selected);
        return view;
    }
}
