package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;

/**
 * A tap on a row of one slot's list in the "more" screen: puts that tool or app in the slot and
 * shows it on the slot's tab.
 */
final class SlotItemClickListener implements AdapterView.OnItemClickListener {

    final NotificationToolbarMoreActivity activity;

    final NotificationToolbarTabs tabs;

    final int slot;

    SlotItemClickListener(NotificationToolbarMoreActivity activity, NotificationToolbarTabs tabs, int slot) {
        this.activity = activity;
        this.tabs = tabs;
        this.slot = slot;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo row = (AppInfo) parent.getItemAtPosition(position);
        activity.selectedTools.put(NotificationToolbarMoreActivity.SLOTS[slot],
                NotificationToolbarMoreActivity.entryOf(row));
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        View tab = tabs.tabContainer.getChildAt(slot);
        if (tab != null) {
            ((TextView) tab.findViewById(R.id.tab_text)).setText(row.title);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(row.iconBitmap);
        }
    }
}
