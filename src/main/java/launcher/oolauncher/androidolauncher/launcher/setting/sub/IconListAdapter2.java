/*
 * Supplies the rows of an icon list dialog from the arrays held by an IconListPreference2. The
 * titles set the row count, while icons, summaries, prime flags and the selected index decide how
 * each row looks. Every read goes to the preference's current fields, so changes there show up the
 * next time rows are bound. A row is inflated from summary_listview_row2 only when no convertView
 * is given for reuse.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class IconListAdapter2 extends BaseAdapter {

    /**
     * Titles define the range of positions; any icons, summaries or primeFlags array that is
     * present must be at least as long, since each is indexed by the same position.
     */
    private CharSequence getEntry(int index) {
        return IconListAdapter2.this.preference.titles[index];
    }

    public final int getCount() {
        return IconListAdapter2.this.preference.titles.length;
    }

    public final Object getItem(int position) {
        return getEntry(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(IconListAdapter2.this.preference.getContext()).inflate(R.layout.summary_listview_row2, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iconId);
        TextView title = (TextView) convertView.findViewById(R.id.titleId);
        TextView summary = (TextView) convertView.findViewById(R.id.summaryId);
        CheckedTextView checkbox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        ImageView prime = (ImageView) convertView.findViewById(R.id.list_prime);
        // A row whose layout lacks the title view is returned unbound; once the title is found,
        // the other views are used without null checks.
        if (title != null) {
            if (IconListAdapter2.this.preference.icons == null) {
                imageView.setVisibility(View.GONE);
            } else if (IconListAdapter2.this.preference.icons[position] != null) {
                imageView.setBackgroundDrawable(IconListAdapter2.this.preference.icons[position]);
            } else {
                imageView.setBackgroundDrawable(null);
            }
            title.setText(getEntry(position));
            if (IconListAdapter2.this.preference.summaries == null) {
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(IconListAdapter2.this.preference.summaries[position]);
            }

            // Badge cases: with the check off the badge is hidden entirely, and with no flags
            // array it keeps its space but stays invisible. With flags, showPrimeBadge decides:
            // e.g. flag "isPrime" with showPrimeBadge true shows it, any other flag with
            // showPrimeBadge true leaves it invisible, and showPrimeBadge false hides it whatever
            // the flag.
            if (IconListAdapter2.this.preference.primeCheckEnabled) {
                if (IconListAdapter2.this.preference.primeFlags != null) {
                    if (IconListAdapter2.this.preference.primeFlags[position] != null && IconListAdapter2.this.preference.primeFlags[position].equals("isPrime") && IconListAdapter2.this.preference.showPrimeBadge) {
                        prime.setVisibility(View.VISIBLE);
                    } else if (IconListAdapter2.this.preference.showPrimeBadge) {
                        prime.setVisibility(View.INVISIBLE);
                    } else {
                        prime.setVisibility(View.GONE);
                    }
                } else {
                    prime.setVisibility(View.INVISIBLE);
                }
            } else {
                prime.setVisibility(View.GONE);
            }
            checkbox.setChecked(IconListAdapter2.this.preference.selectedIndex == position);
        }
        return convertView;
    }

    IconListAdapter2(IconListPreference2 iconListPreference2) {
        this.preference = iconListPreference2;
    }

    final IconListPreference2 preference;
}
