/*
 * BaseAdapter over the shared ClockItem list for the settings grid. Each cell inflates a common
 * item layout and places the entry's preview in its frame, inflating a preview on demand when none
 * is cached. It shows the apply icon on the selected entry. release drops the inflaters, blanks
 * every item and clears the list, which is the activity's own items list.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public final class ThemeAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private LayoutInflater themeInflater;

    public ThemeAdapter(LayoutInflater inflater, List items, LayoutInflater themeInflater) {
        this.items = items;
        this.inflater = inflater;
        this.themeInflater = themeInflater;
    }

    /**
     * After release, getCount reports 0. The other accessors need items, so they work only before
     * this call.
     */
    public final void release() {
        inflater = null;
        themeInflater = null;
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ClockItem item = (ClockItem) iterator.next();
                item.key = null;
                item.layoutRes = 0;
                item.selected = false;
                item.view = null;
                item.fromThemeContext = false;
            }
            items.clear();
            items = null;
        }
    }

    @Override
    public final int getCount() {return items != null ? items.size() : 0;}

    @Override
    public final Object getItem(int position) {return (ClockItem) items.get(position);}

    @Override
    public final long getItemId(int position) {return position;}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clock_theme_list_item, parent, false);
        }
        FrameLayout info = (FrameLayout) convertView.findViewById(R.id.kk_clock_info);
        // A recycled cell still holds the previous entry's preview, so its frame is emptied before
        // the new preview goes in.
        info.removeAllViews();
        ClockItem item = (ClockItem) items.get(position);
        if (item.view != null) {
            // A view can have only one parent, and a cached preview may still sit in another cell.
            // It is detached first, otherwise addView would throw.
            ViewGroup viewParent = (ViewGroup) item.view.getParent();
            if (viewParent != null) {
                viewParent.removeView(item.view);
            }
            info.addView(item.view);
        } else if (item.fromThemeContext) {
            View view = themeInflater.inflate(item.layoutRes, null);
            info.addView(view);
        } else {
            View view = inflater.inflate(item.layoutRes, null);
            info.addView(view);
        }
        // Only the "more" entry gets the selector background; a recycled cell loses it.
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            convertView.findViewById(R.id.kk_clock_info_view).setBackgroundResource(R.drawable.switcher_kk_clock_more_selector);
        } else {
            convertView.findViewById(R.id.kk_clock_info_view).setBackgroundResource(0);
        }
        convertView.setTag(item.key);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.kk_clock_apply_icon);
        // Visibility is set in both branches because recycled cells keep their last state.
        if (item.selected) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
