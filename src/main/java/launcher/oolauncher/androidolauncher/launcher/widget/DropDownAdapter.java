/*
 * Supplies DropDownItem rows to a list and inflates a layout that shows each item's title. A null
 * list counts as empty.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

public final class DropDownAdapter extends BaseAdapter {
    /**
     * Raw list. Every element is cast to DropDownItem when read.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public DropDownAdapter(Context context, ArrayList items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Returns the item's own itemId rather than its position, so a position of 2 holding id 7
        // yields 7.
        return items != null ? ((DropDownItem) items.get(position)).itemId : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view = null;
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        // Inflating with attachToRoot false leaves adding the row to the list itself.
        if (convertView == null) {
            view = (ViewGroup) inflater.inflate(R.layout.drop_down_list_item, parent, false);
        } else {
            view = (ViewGroup) convertView;
        }
        DropDownItem item = (DropDownItem) getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        return view;
    }
}
