/*
 * Binds the rows of a single-choice dialog for MaterialListPreference: each entry from
 * getEntries() becomes a title with a radio button, inflated from md_listitem_singlechoice when no
 * row is recycled.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class MaterialListAdapter extends BaseAdapter {

    private CharSequence getEntry(int index) {
        return MaterialListAdapter.this.preference.getEntries()[index];
    }

    public final int getCount() {
        return MaterialListAdapter.this.preference.getEntries().length;
    }

    public final Object getItem(int position) {
        return getEntry(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(MaterialListAdapter.this.preference.getContext()).inflate(R.layout.md_listitem_singlechoice, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        RadioButton control = (RadioButton) convertView.findViewById(R.id.control);
        title.setText(getEntry(position));
        // Checks the row whose position equals the index fixed at construction, not one read from
        // the preference; e.g. selectedIndex 2 checks only the third row, and -1 checks none.
        control.setChecked(MaterialListAdapter.this.selectedIndex == position);
        return convertView;
    }

    MaterialListAdapter(MaterialListPreference materialListPreference, int selectedIndex) {
        this.preference = materialListPreference;
        this.selectedIndex = selectedIndex;
    }

    final MaterialListPreference preference;
    final int selectedIndex;
}
