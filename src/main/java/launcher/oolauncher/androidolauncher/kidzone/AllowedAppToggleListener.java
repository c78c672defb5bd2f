package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashSet;
import java.util.Set;

/**
 * A tap on an app of the parent's chooser allows or forbids it, and saves the allowed packages at
 * once. The service reads them when the parent leaves the settings.
 */
final class AllowedAppToggleListener implements AdapterView.OnItemClickListener {
    final KidzoneSettingActivity activity;
    final KidzoneAppAdapter adapter;

    AllowedAppToggleListener(KidzoneSettingActivity activity, KidzoneAppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem item = this.adapter.items.get(position);
        item.selected = !item.selected;
        Set<String> allowed = new HashSet<String>();
        for (AppItem app : this.adapter.items) {
            if (app.selected) {
                allowed.add(app.packageName);
            }
        }
        this.activity.getSharedPreferences("Kids_Zone", 4).edit().putStringSet(KidzoneAppAdapter.KEY_ALLOWED_APPS, allowed).commit();
        this.adapter.notifyDataSetChanged();
    }
}
