/*
 * Supplies the font picker's list from the preference's fonts list: each row's title is drawn in
 * its own typeface, and the row at selectedIndex is checked. Typefaces come from the fontEntries
 * cache that FontLoadTask fills, but only when that cache has exactly as many entries as fonts.
 * Otherwise each row loads its own typeface through FontScanner as it is shown. Count, titles and
 * ids all come from the fonts list, and the position serves as the id.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

final class FontListAdapter extends BaseAdapter {
    final FontListPreference preference;

    FontListAdapter(FontListPreference fontListPreference) {
        preference = fontListPreference;
    }

    /**
     * A row's title is the font's fullKey string.
     */
    private CharSequence getItemTitle(int position) {
        return (preference.fonts.get(position)).fullKey;
    }

    @Override
    public final int getCount() {
        return preference.fonts.size();
    }

    @Override
    public final Object getItem(int item) {
        return getItemTitle(item);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView checkedTextView = null;
        TextView textView = null;
        // textView and checkedTextView are only looked up on this inflate path. A recycled view
        // that is already a CheckedTextView is returned as it is, with no new text, typeface or
        // check state.
        if (convertView == null || !(convertView instanceof CheckedTextView)) {
            LayoutInflater inflater = LayoutInflater.from(preference.getContext());
            convertView = inflater.inflate(R.layout.font_listview_row, parent, false);
            textView = (TextView) convertView.findViewById(R.id.titleId);
            checkedTextView = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        }

        if (textView != null) {
            textView.setText(getItemTitle(position));
            // Until FontLoadTask has filled fontEntries with an entry for every font, the typeface
            // is loaded on the spot for each row as it is shown.
            if (preference.fontEntries == null || preference.fontEntries.size() != preference.fonts.size()) {
                // FontLoadTask leaves out fonts whose typeface fails to load. So if one of 10
                // fonts fails, the cache holds 9 entries, the sizes differ, and every row loads
                // here. The style comes from the font's suffix, and a null typeface leaves the row
                // in its default face.
                Typeface typeface = FontScanner.loadTypeface(preference.getContext(), preference.fonts.get(position).prefix, preference.fonts.get(position).suffix, preference.fonts.get(position).secondary, preference.fonts.get(position).primary, preference.fonts.get(position).tertiary, preference.fontSource);
                if (typeface != null) {
                    int style = FontScanner.getStyle(preference.fonts.get(position).suffix);
                    textView.setTypeface(typeface, style);
                }
            } else {
                // fontEntries lines up with fonts here. If the lookup still throws, the fallback
                // loads the font directly.
                try {
                    textView.setTypeface(preference.fontEntries.get(position).typeface, preference.fontEntries.get(position).style);
                } catch (Exception ex) {
                    // This fallback uses the same FontScanner load as the cache-miss path above,
                    // so a cache lookup that fails still shows the font.
                    Typeface typeface = FontScanner.loadTypeface(preference.getContext(), preference.fonts.get(position).prefix, preference.fonts.get(position).suffix, preference.fonts.get(position).secondary, preference.fonts.get(position).primary, preference.fonts.get(position).tertiary, preference.fontSource);
                    if (typeface != null) {
                        int style = FontScanner.getStyle(preference.fonts.get(position).suffix);
                        textView.setTypeface(typeface, style);
                    }
                }
            }
            // A row is checked only when its position equals selectedIndex, so at most one row is
            // checked. If selectedIndex is outside the range, no row is checked.
            checkedTextView.setChecked(preference.selectedIndex == position);
        }
        return convertView;
    }
}
