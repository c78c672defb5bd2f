/*
 * Shows a list of strings, one text row per entry, using the list_dialog_item layout. Item ids
 * equal positions. Each row view carries its string as its tag, so click handlers can read the
 * text back from the view.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public final class StringListAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public StringListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            // Inflated with a null parent, so layout params declared on the row's root are not
            // applied. Recycled rows are reused as they are.
            view = LayoutInflater.from(this.context).inflate(R.layout.list_dialog_item, (ViewGroup)null);
        } else {
            view = convertView;
        }

        String text = (String)this.items.get(position);
        ((TextView)view.findViewById(R.id.text)).setText(text);
        view.setTag(text);
        return view;
    }
}
