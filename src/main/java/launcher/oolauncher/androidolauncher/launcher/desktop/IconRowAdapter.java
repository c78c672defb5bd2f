/*
 * Turns the pack's list of icon resource ids into list rows of four equal-width icon views. Row
 * layouts are recycled; each view is tagged with its id and given the click listener, and an
 * IconLoadTask is started for each row to fill in the images.
 */
package launcher.oolauncher.androidolauncher.launcher.desktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Rows of IconSingleListItemView: up to four icon views per row, filled by an IconLoadTask.
 */
final class IconRowAdapter extends BaseAdapter {
    final IconSingleListItemView list;

    IconRowAdapter(IconSingleListItemView list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Ceiling division gives the number of rows, with the last row possibly partial: 9 ids
        // give (9 + 3) / 4 = 3 rows, and 0 ids give 0 rows.
        return (list.iconIds.size() + IconSingleListItemView.ICONS_PER_ROW - 1) / IconSingleListItemView.ICONS_PER_ROW;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(list.context);
            // Each icon is 64 dp tall; width 0 with weight 1 splits the row width evenly among the
            // views.
            int size = (int) (64 * list.getResources().getDisplayMetrics().density);
            for (int i = 0; i < IconSingleListItemView.ICONS_PER_ROW; i++) {
                ImageView icon = new ImageView(list.context);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(icon, new LinearLayout.LayoutParams(0, size, 1f));
            }
        }
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<WeakReference<ImageView>> refs = new ArrayList<WeakReference<ImageView>>();
        for (int i = 0; i < IconSingleListItemView.ICONS_PER_ROW; i++) {
            int index = position * IconSingleListItemView.ICONS_PER_ROW + i;
            ImageView icon = (ImageView) row.getChildAt(i);
            // A recycled row still shows its previous icons, so each slot is cleared until the
            // load task fills it.
            icon.setImageBitmap(null);
            if (index < list.iconIds.size()) {
                keys.add(list.iconIds.get(index));
                icon.setTag(list.iconIds.get(index));
                icon.setOnClickListener(list.iconClickListener);
            } else {
                // Slots past the last id in the final row get no tag and no listener, so tapping
                // them does nothing.
                icon.setTag(null);
                icon.setOnClickListener(null);
            }
            // The task holds the views only weakly, so it does not keep a scrolled-away or reused
            // row alive; refs always holds four entries, while keys may be shorter for the last
            // row.
            refs.add(new WeakReference<ImageView>(icon));
        }
        // A new task starts on every getView call, including for recycled rows.
        new IconLoadTask(list, position, keys, refs, list.packageName).execute();
        return row;
    }
}
